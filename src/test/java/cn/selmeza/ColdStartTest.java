/*
 * Follows a first launch with no saved consent: Umeng and the ad SDK are off before start and on
 * once the main activity exists, and CommonApp then holds that activity as both main activity and
 * JNI adapter, next to its ad, billing and analytics managers.
 */
package cn.selmeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.selmeza.common.CommonApp;
import cn.selmeza.common.MainActivity;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColdStartTest {

  @Test
  public void firstLaunchGoesFromTheSplashIntoTheGameAndBindsItsManagers() throws Exception {
    // No privacy consent saved yet: analytics and the ad SDK wait for the main activity.
    assertFalse(UMConfigure.getInitStatus());
    assertFalse(TTAdSdk.isSdkReady());

    MainActivity main = Game.start().get();

    // The splash load fails here, so the splash goes on through its failure path, logged exactly
    // once.
    assertEquals(1, Game.logged("hf2017-ads", "开屏广告加载失败"));
    CommonApp app = CommonApp.getApp();
    assertSame(main, app.getMainActivity());
    assertSame(main, app.getJniAdapter());
    assertNotNull(app.getAds());
    assertNotNull(app.getBilling());
    assertNotNull(app.getAnalytics());
    assertTrue(UMConfigure.getInitStatus());
    assertTrue(TTAdSdk.isSdkReady());
  }
}
