/*
 * Checks the return-to-game splash: leaving and coming back opens CSJHotSplashActivity only after
 * GameJni.onEnterMainGame and only after more than three seconds away, and that splash finishes
 * after its countdown without starting another activity.
 */
package cn.selmeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.selmeza.ads.CSJHotSplashActivity;
import cn.selmeza.common.GameJni;
import cn.selmeza.common.MainActivity;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HotStartTest {

  private ActivityController<MainActivity> mMain;

  /**
   * Stays away with Thread.sleep rather than the looper clock, then returns what the main activity
   * started on coming back, or null.
   */
  private Intent leaveAndComeBack(long awayMs) throws InterruptedException {
    mMain.pause().stop();
    Thread.sleep(awayMs);
    mMain.restart().resume();
    return shadowOf(mMain.get()).getNextStartedActivity();
  }

  @Test
  public void comingBackAfterThreeSecondsOpensTheHotSplashOnceCodeFiveHundredCame() throws Exception {
    mMain = Game.start();
    // 3100 ms is just past three seconds, yet nothing opens because onEnterMainGame has not been
    // called yet.
    assertNull("before code 500", leaveAndComeBack(3100));

    GameJni.onEnterMainGame();
    Game.idle();
    assertNull("back within 3 s", leaveAndComeBack(0));

    Intent hot = leaveAndComeBack(3100);
    assertEquals(CSJHotSplashActivity.class.getName(), hot.getComponent().getClassName());
    ActivityController<CSJHotSplashActivity> splash = Robolectric.buildActivity(CSJHotSplashActivity.class, hot).setup();
    Game.idle();
    // Still open after idle, so it waits on its ad; it finishes only once the countdown has run.
    assertFalse(splash.get().isFinishing());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CSJSplashAd.COUNTDOWN_MS));
    assertTrue(splash.get().isFinishing());
    // No activity started: finishing the splash uncovers the game that is already running.
    assertNull("back to the running game", shadowOf(splash.get()).getNextStartedActivity());
  }
}
