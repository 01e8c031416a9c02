/*
 * Static holder of at most one privacy overlay: init closes any open overlay, inflates a new one,
 * loads the bundled page into its WebView and adds it over the activity's content; close removes
 * it from its parent and forgets it.
 */
package cn.selmeza.common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.selmeza.flavors.R;

/**
 * Shows the privacy policy shipped in assets over the game, with a close button.
 */
public class PrivacyMgr {

  private static View mPrivacyView = null;

  public static void init(Activity activity) {
    // Closing first keeps repeated init calls from stacking overlays.
    close();
    mPrivacyView = LayoutInflater.from(activity).inflate(R.layout.privacy_view, null);
    WebView webView = mPrivacyView.findViewById(R.id.privacy_web);
    webView.loadUrl("file:///android_asset/privacy.html");
    mPrivacyView.findViewById(R.id.privacy_close_btn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        close();
      }
    });
    activity.addContentView(mPrivacyView, new ViewGroup.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  public static void close() {
    // Makes close a no-op when nothing is open, as PrivacyViewTest checks.
    if (mPrivacyView == null) {
      return;
    }
    ((ViewGroup) mPrivacyView.getParent()).removeView(mPrivacyView);
    mPrivacyView = null;
  }
}
