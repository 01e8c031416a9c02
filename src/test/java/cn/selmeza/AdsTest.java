/*
 * Robolectric tests of the ad flow driven through GameJni as the game calls it: each test starts
 * the app with a cleared script-event log, feeds an ad config and checks the banner container,
 * logged ad messages and isReward and isLoaded events. Loads finish only when the main looper
 * runs, so checks on loaded ads follow Game.idle.
 */
package cn.selmeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import cn.selmeza.ads.AdsMgr;
import cn.selmeza.common.CommonApp;
import cn.selmeza.common.GameJni;
import cn.selmeza.common.MainActivity;
import cn.selmeza.flavors.R;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.gamehost.ScriptBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

  /**
   * Reward, interstitial, banner and one native express id, but no self-draw id; the first test
   * checks this yields template express and no self-draw express.
   */
  private static final String CONFIG = "{\"rewardId\":\"r1\",\"interstitialId\":\"i1\",\"bannerId\":\"b1\","
    + "\"nativeExpressIdPop\":\"e1\",\"isChecking\":true}";

  private MainActivity mMain;

  @Before
  public void startGame() throws Exception {
    // Clears the recorded script events so Game.events sees only this test's.
    ScriptBridge.clear();
    mMain = Game.start().get();
  }

  private ViewGroup bannerContainer() {
    return (ViewGroup) mMain.findViewById(R.id.template_banner_container);
  }

  private int interstitialsShown() {
    return Game.logged("hf2017-ads", "插屏广告展示成功");
  }

  @Test
  public void initAdsSetsTheIdsAndPreloadsAHiddenBannerAndAnInterstitial() {
    GameJni.initAds(CONFIG);
    AdsMgr ads = CommonApp.getApp().getAds();
    assertTrue(ads.hasTemplateExpress());
    assertFalse(ads.hasSelfdrawExpress());
    Game.idle();
    // One preloaded banner view sits in the container while its parent stays GONE until
    // showBanner.
    assertEquals(1, bannerContainer().getChildCount());
    assertEquals(View.GONE, ((View) bannerContainer().getParent()).getVisibility());
    assertEquals(1, Game.logged("hf2017-ads", "插屏广告加载成功"));
  }

  @Test
  public void configBranches() {
    // With no ids nothing loads: no banner view and no interstitial request logged.
    GameJni.initAds("{}");
    Game.idle();
    assertEquals(0, bannerContainer().getChildCount());
    assertEquals(0, Game.logged("hf2017-ads", "加载插屏广告"));

    GameJni.initAds(CONFIG);
    // An empty string fails to parse: the error is logged once and the earlier config stays in
    // force, so template express is still on.
    GameJni.initAds("");
    assertEquals(1, Game.logged("hf2017-ads", "广告配置解析失败"));
    assertTrue(CommonApp.getApp().getAds().hasTemplateExpress());

    GameJni.onAdsRemoved();
    assertTrue(CommonApp.getApp().getAds().isAdsRemoved());
  }

  @Test
  public void bannerShowsAndHidesAndStaysHiddenWhenItArrivesAfterHide() {
    GameJni.initAds(CONFIG);
    GameJni.showBanner();
    GameJni.hideBanner();
    Game.idle();
    View banner = (View) bannerContainer().getParent();
    // hideBanner issued before the load finished still wins: the banner arrives hidden.
    assertEquals(View.GONE, banner.getVisibility());

    GameJni.showBanner();
    assertEquals(View.VISIBLE, banner.getVisibility());
    GameJni.hideBanner();
    assertEquals(View.GONE, banner.getVisibility());
  }

  @Test
  public void interstitialShowsEachPreloadedAdOnceAndItsCloseLoadsTheNext() {
    GameJni.initAds(CONFIG);
    GameJni.showInterstitial(); // still loading: nothing to show, no second request
    Game.idle();
    assertEquals(0, interstitialsShown());
    assertEquals(1, Game.logged("hf2017-ads", "加载插屏广告"));

    // Now loaded: the first show displays the ad and its close starts the next load; the second
    // show finds nothing ready, giving one shown and two load requests.
    GameJni.showInterstitial();
    GameJni.showInterstitial();
    Game.idle();
    assertEquals(1, interstitialsShown());
    assertEquals(2, Game.logged("hf2017-ads", "加载插屏广告"));
  }

  @Test
  public void failedInterstitialLoadIsRetriedByShow() {
    // With this config the interstitial load fails; show then requests again instead of showing,
    // giving two requests and no display.
    GameJni.initAds("{\"interstitialId\":\"\"}");
    Game.idle();
    GameJni.showInterstitial();
    Game.idle();
    assertEquals(2, Game.logged("hf2017-ads", "加载插屏广告"));
    assertEquals(0, interstitialsShown());
  }

  @Test
  public void rewardVideoSendsZeroWhenTheRewardArrived() {
    GameJni.initAds(CONFIG);
    GameJni.showRewardVideo();
    Game.idle();
    GameJni.isRewardVideoLoaded();
    // Both events carry the string "0"; isLoaded is asked after the video was shown.
    assertEquals(Arrays.asList("0"), Game.events("isReward"));
    assertEquals(Arrays.asList("0"), Game.events("isLoaded"));
  }

  @Test
  public void rewardVideoBranches() {
    GameJni.initAds(CONFIG);
    TTRewardVideoAd.closeNextBeforeReward();
    GameJni.showRewardVideo();
    Game.idle();
    GameJni.initAds("{\"rewardId\":\"\"}");
    GameJni.showRewardVideo();
    Game.idle();
    GameJni.initAds("{}");
    GameJni.showRewardVideo();
    // -1 for a video closed before its reward, then -2 both for a reward id of "" and for no
    // reward id.
    assertEquals(Arrays.asList("-1", "-2", "-2"), Game.events("isReward"));
  }
}
