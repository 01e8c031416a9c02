/*
 * Robolectric tests of the TapTap anti-addiction flow in MainActivity, driven through GameJni and
 * the AntiAddictionUIKit stub. startGame starts the game before each test. UIKit answers are
 * posted to the main looper, so a test runs Game.idle after an action before it checks the effect.
 * sendCode delivers a code the way a player's action in the real window would. The tests judge
 * what the callback did by the numbers Game.logged returns for a tag and message.
 */
package cn.selmeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import cn.selmeza.common.GameJni;
import cn.selmeza.common.HFLocalStorage;
import cn.selmeza.common.MainActivity;
import cn.selmeza.flavors.R;

import com.tapsdk.antiaddictionui.AntiAddictionUIKit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TapTapTest {

  private MainActivity mMain;

  @Before
  public void startGame() throws Exception {
    mMain = Game.start().get();
  }

  private static String storedUserId() {
    return HFLocalStorage.getItem("hf_taptap_user_id");
  }

  /**
   * The number for the cleared-to-play message rises with each clearance: 2 after the agree click
   * and 3 after code 1001.
   */
  private static int clearedToPlay() {
    return Game.logged("hf2017", "玩家登录后判断可玩游戏");
  }

  private static AlertDialog exitDialog() {
    return (AlertDialog) ShadowAlertDialog.getLatestDialog();
  }

  /**
   * The stub only posts the code, so idle must run the callback before the caller looks at
   * anything.
   */
  private void sendCode(int code) {
    AntiAddictionUIKit.sendPlayerAction(code);
    Game.idle();
  }

  @Test
  public void enterMainGameStartsAntiAddictionWithTheDeviceOaidAndEntersOnFiveHundred() {
    // The test expects the id stored at start to be the one that startup hands to UIKit.
    String oaid = storedUserId();
    assertNotNull(oaid);
    GameJni.onEnterMainGame();
    // The real-name tip must be hidden at once, before idle, while the 500 answer is still queued.
    assertEquals(View.GONE, ((View) mMain.findViewById(R.id.agree_shiming_btn).getParent()).getVisibility());
    // This runs the queued 500 (CODE_LOGIN_SUCCESS), which must lead to enterGame.
    Game.idle();
    assertEquals(oaid, AntiAddictionUIKit.getCurrentUserId());
    assertTrue(AntiAddictionUIKit.isGameEntered());
  }

  @Test
  public void withNoStoredIdANewTapIdIsMadeAndKept() {
    // With no id stored, entering must make an id with the tap_selmeza_client_ prefix, store it
    // and start UIKit with it.
    HFLocalStorage.removeItem("hf_taptap_user_id");
    GameJni.onEnterMainGame();
    String userId = storedUserId();
    assertTrue(userId, userId.startsWith("tap_selmeza_client_"));
    assertEquals(userId, AntiAddictionUIKit.getCurrentUserId());
  }

  @Test
  public void antiAddictionCodes() {
    GameJni.onEnterMainGame();
    Game.idle();
    View tip = (View) mMain.findViewById(R.id.agree_shiming_btn).getParent();

    // 9002 must show the real-name tip. Agreeing hides it and clears play a second time, since the
    // first clearance came at entry.
    sendCode(9002);
    assertEquals(View.VISIBLE, tip.getVisibility());
    mMain.findViewById(R.id.agree_shiming_btn).performClick();
    Game.idle();
    assertEquals(View.GONE, tip.getVisibility());
    assertEquals(2, clearedToPlay());

    sendCode(9002);
    // Disagreeing must open the exit dialog instead of clearing play.
    mMain.findViewById(R.id.disagree_shiming_btn).performClick();
    assertTrue(exitDialog().isShowing());

    String userId = AntiAddictionUIKit.getCurrentUserId();
    // 1001 must log one logout and clear play again, 3 in all, while the user id stays the same.
    sendCode(1001);
    Game.idle();
    assertEquals(1, Game.logged("hf2017", "防沉迷的登出"));
    assertEquals(3, clearedToPlay());
    assertEquals(userId, AntiAddictionUIKit.getCurrentUserId());

    // 1030 and 1050 each log their own message once. 42 is not a handled code, so it must take the
    // fallback message.
    sendCode(1030);
    sendCode(1050);
    sendCode(42);
    assertEquals(1, Game.logged("hf2017", "未成年玩家当前无法进行游戏"));
    assertEquals(1, Game.logged("hf2017", "时长限制"));
    assertEquals(1, Game.logged("hf2017", "不在判断中的code"));
  }

  @Test
  public void exitGameAndBackKeyOpenTheExitDialogAndCancelClosesIt() {
    // GameJni.exitGame and the back key must both open the exit dialog, and the negative button
    // must close it.
    GameJni.exitGame();
    assertTrue(exitDialog().isShowing());
    exitDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    Game.idle();
    assertFalse(exitDialog().isShowing());

    mMain.onBackPressed();
    assertTrue(exitDialog().isShowing());
    // Back only opens the dialog and must not finish the activity.
    assertFalse(mMain.isFinishing());
  }
}
