/*
 * Robolectric tests of how the game keeps the launch counter and the TapTap user id in
 * HFLocalStorage. restartStorage destroys the storage and initialises it again on the same
 * application, so a value read after it is one that outlived destroy.
 */
package cn.selmeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import cn.selmeza.common.HFLocalStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

  private static void restartStorage() {
    HFLocalStorage.destroy();
    HFLocalStorage.init(RuntimeEnvironment.getApplication());
  }

  @Test
  public void launchCountGoesOnFromTheStoredCountAcrossRestarts() throws Exception {
    // The key must start unset, so the 4 stored next is the only count that Game.start can build
    // on.
    assertNull(HFLocalStorage.getItem("launch_times_cnt"));
    HFLocalStorage.setItem("launch_times_cnt", "4");
    Game.start();
    restartStorage();
    // 4 was stored and one launch adds 1, so 5 must be read back after the restart.
    assertEquals("5", HFLocalStorage.getItem("launch_times_cnt"));
  }

  @Test
  public void unparsableLaunchCountIsSkippedAndTheCountGoesOn() throws Exception {
    // The stored value is not a number, so start must drop it and count this launch as the first,
    // giving 1.
    HFLocalStorage.setItem("launch_times_cnt", "many");
    Game.start();
    assertEquals("1", HFLocalStorage.getItem("launch_times_cnt"));
  }

  @Test
  public void userIdStaysAcrossRestartsUntilRemoved() throws Exception {
    Game.start();
    // Game.start must have stored an id. The same id must come back after the restart, and only
    // removeItem clears it.
    String userId = HFLocalStorage.getItem("hf_taptap_user_id");
    assertNotNull(userId);
    restartStorage();
    assertEquals(userId, HFLocalStorage.getItem("hf_taptap_user_id"));
    HFLocalStorage.removeItem("hf_taptap_user_id");
    assertNull(HFLocalStorage.getItem("hf_taptap_user_id"));
  }
}
