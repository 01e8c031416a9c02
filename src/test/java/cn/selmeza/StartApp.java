/*
 * Manual run that prints which activity is in front after start and the events the script received
 * after entering the game, loading ads and asking for a reward video; it asserts nothing.
 */
package cn.selmeza;

import android.app.Activity;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import cn.selmeza.common.GameJni;

import com.gamehost.ScriptBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app from its launcher, follows it into the main activity, then plays the game's part
 * once. Run: mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  /**
   * Only reward, interstitial and banner ids plus isFirstLaunch; every other field keeps its Gson
   * default.
   */
  static final String ADS_CONFIG = "{\"rewardId\":\"945000001\",\"interstitialId\":\"945000002\","
    + "\"bannerId\":\"945000003\",\"isFirstLaunch\":true}";

  @Test
  public void start() throws Exception {
    Game.start();
    // Lists every resumed activity, so a splash left in front would show up here.
    for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
      System.out.println("In front: " + activity.getClass().getName());
    }

    GameJni.onEnterMainGame();
    GameJni.initAds(ADS_CONFIG);
    GameJni.showRewardVideo();
    Game.idle();

    for (String[] event : ScriptBridge.events()) {
      System.out.println("The game received: " + event[0] + " " + event[1]);
    }
  }
}
