/*
 * Drives the privacy overlay through GameJni: close with nothing open, open then close by its
 * button, open then close by call.
 */
package cn.selmeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import cn.selmeza.common.GameJni;
import cn.selmeza.common.MainActivity;
import cn.selmeza.flavors.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyViewTest {

  @Test
  public void openPrivacyShowsThePolicyAndTheButtonOrClosePrivacyRemovesIt() throws Exception {
    MainActivity main = Game.start().get();
    GameJni.closePrivacy(); // nothing open

    GameJni.openPrivacy();
    WebView web = (WebView) main.findViewById(R.id.privacy_web);
    // The shadow reports the bundled page's URL; opening the asset proves the file ships with the
    // app.
    assertEquals("file:///android_asset/privacy.html", shadowOf(web).getLastLoadedUrl());
    main.getAssets().open("privacy.html").close();
    main.findViewById(R.id.privacy_close_btn).performClick();
    // The overlay is gone from the view tree, so its WebView can no longer be found.
    assertNull(main.findViewById(R.id.privacy_web));

    GameJni.openPrivacy();
    GameJni.closePrivacy();
    assertNull(main.findViewById(R.id.privacy_web));
  }
}
