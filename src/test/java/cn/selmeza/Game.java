/*
 * Test driver standing in for the system: start resolves the launcher activity from the package,
 * runs it with the looper until the splash failed or counted down, then builds the main activity
 * from the intent the splash started and tears the splash down in the system's order. logged and
 * events read back what the app logged and what the script received.
 */
package cn.selmeza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.selmeza.common.MainActivity;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.gamehost.ScriptBridge;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the phone's part for the tests: starts the app from its launcher as the system would and
 * runs what the app posted to the main looper.
 */
public final class Game {

  private Game() {
  }

  /** Runs what was posted to the main looper. */
  public static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Launcher, splash, then the main activity; the splash is closed as the system closes it. */
  public static ActivityController<MainActivity> start() throws ClassNotFoundException {
    Application app = RuntimeEnvironment.getApplication();
    // The launcher is read from the package, so changing the manifest's launcher changes what
    // start runs.
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    ActivityController<? extends Activity> splash = Robolectric.buildActivity(
      Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
    // A failed load goes on at once; a shown splash ad closes after its countdown.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CSJSplashAd.COUNTDOWN_MS));
    Intent next = shadowOf(splash.get()).getNextStartedActivity();
    // Both must hold: an intent was started and the splash is finishing, which is what goOn does
    // on a cold start.
    if (next == null || !splash.get().isFinishing()) {
      throw new AssertionError("the splash did not go on into the game");
    }
    // The splash pauses before the main activity is set up and is stopped and destroyed after, as
    // in a real handover.
    splash.pause();
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
    splash.stop().destroy();
    return main;
  }

  /** How often this message was logged under this tag. */
  public static int logged(String tag, String msg) {
    int count = 0;
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
      // startsWith lets callers match the fixed start of a message that goes on with codes or
      // other values.
      if (item.msg.startsWith(msg)) {
        count++;
      }
    }
    return count;
  }

  /** The data of each event with this name that the game's script received, in order. */
  public static List<String> events(String name) {
    List<String> data = new ArrayList<>();
    for (String[] event : ScriptBridge.events()) {
      // Keeps order and duplicates, so two identical events appear twice.
      if (event[0].equals(name)) {
        data.add(event[1]);
      }
    }
    return data;
  }
}
