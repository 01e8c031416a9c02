/*
 * Checks that a consent flag stored in HFLocalStorage before the app's onCreate makes that start
 * initialise Umeng and the ad SDK.
 */
package cn.selmeza;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.selmeza.common.HFLocalStorage;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {

  @Test
  public void consentSavedByTheGameStartsAnalyticsAndAdsWithTheApp() {
    assertFalse(UMConfigure.getInitStatus());
    // Written under the key and value the app's startup reads as consent.
    HFLocalStorage.setItem("has_agree_privacy", "1");

    RuntimeEnvironment.getApplication().onCreate(); // the app's next start

    assertTrue(UMConfigure.getInitStatus());
    assertTrue(TTAdSdk.isSdkReady());
  }
}
