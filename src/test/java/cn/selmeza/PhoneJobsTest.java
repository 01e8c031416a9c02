/*
 * Checks the phone-side jobs GameJni exposes: mail and share leave as chooser intents, a missing
 * mail app falls back to a toast and a clipboard copy, vibrate reaches the vibrator, flavour and
 * package name are reported, and permission results reach the interface only under request code
 * 100.
 */
package cn.selmeza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Vibrator;

import cn.selmeza.common.CommonApp;
import cn.selmeza.common.GameJni;
import cn.selmeza.common.MainActivity;
import cn.selmeza.common.PermissionInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneJobsTest {

  /**
   * Mail config with one CC address, a chooser title and the toast text for the no-mail case.
   */
  private static final String MAIL = "{\"address\":\"help@selmeza.cn\",\"subject\":\"Bug\",\"text\":\"Hi\","
    + "\"copyTos\":[\"qa@selmeza.cn\"],\"chooseTitle\":\"Send mail\",\"noMailTips\":\"No mail app\"}";

  private MainActivity mMain;

  @Before
  public void startGame() throws Exception {
    mMain = Game.start().get();
  }

  /**
   * Unwraps the chooser: checks its action and title, then returns the intent it wraps.
   */
  private Intent chooserTarget(String title) {
    Intent chooser = shadowOf(mMain).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
    return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
  }

  @Test
  public void sendEmailOpensAChooserWithTheMailWhenAMailAppIsThere() {
    // Registers a mail app for a mailto: SENDTO intent; without it sendEmail takes the no-mail
    // path, as the next test shows.
    ResolveInfo mailApp = new ResolveInfo();
    mailApp.activityInfo = new ActivityInfo();
    mailApp.activityInfo.packageName = "com.example.mail";
    mailApp.activityInfo.name = "com.example.mail.Compose";
    shadowOf(mMain.getPackageManager()).addResolveInfoForIntent(
      new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);

    GameJni.sendEmail(MAIL);
    Intent mail = chooserTarget("Send mail");
    // address goes to EXTRA_EMAIL and copyTos to EXTRA_CC, each as a string array.
    assertArrayEquals(new String[]{"help@selmeza.cn"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    assertArrayEquals(new String[]{"qa@selmeza.cn"}, mail.getStringArrayExtra(Intent.EXTRA_CC));
    assertEquals("Bug", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void sendEmailWithNoMailAppToastsAndCopiesTheAddress() {
    // No mail app registered, so no chooser starts; the player gets the tips toast and the address
    // on the clipboard instead.
    GameJni.sendEmail(MAIL);
    assertNull(shadowOf(mMain).getNextStartedActivity());
    assertEquals("No mail app", ShadowToast.getTextOfLatestToast());
    ClipboardManager clipboard = (ClipboardManager) mMain.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("help@selmeza.cn", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
  }

  @Test
  public void shareLinkOpensAShareChooser() {
    GameJni.shareLink("{\"text\":\"Play with me https://selmeza.cn\",\"title\":\"Share\"}");
    Intent share = chooserTarget("Share");
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals("Play with me https://selmeza.cn", share.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void vibrateFlavorAndPackageName() {
    GameJni.vibrate(250);
    // The shadow records the duration of the last vibration in milliseconds.
    assertEquals(250, shadowOf((Vibrator) mMain.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    assertEquals("TapTap", GameJni.getFlavor());
    // Both come from the build: the flavour name and the flavors package.
    assertEquals("cn.selmeza.flavors", GameJni.getPackageName());
  }

  @Test
  public void onlyPermissionResultsWithCodeHundredReachThePermissionInterface() {
    // Index 0 holds the last request code delivered, index 1 how often
    // onAlreadyGetAllPermissionsOrInColdTime ran.
    final int[] received = {0, 0};
    CommonApp.getApp().checkAndRequestPermissions(mMain, new PermissionInterface() {
      @Override
      public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        received[0] = requestCode;
      }

      @Override
      public void onAlreadyGetAllPermissionsOrInColdTime() {
        received[1]++;
      }

      @Override
      public void onWaitPermissionsResult() {
      }
    });
    // The check answers at once through onAlreadyGetAllPermissionsOrInColdTime, exactly once.
    assertEquals(1, received[1]);
    // Code 7 stops before the interface and leaves index 0 at 0; code 100 goes through with its
    // value.
    mMain.onRequestPermissionsResult(7, new String[0], new int[0]);
    assertEquals(0, received[0]);
    mMain.onRequestPermissionsResult(100, new String[0], new int[0]);
    assertEquals(100, received[0]);
  }
}
