/*
 * Checks the JSON events the billing answers produce for the script: isPurchased with skuKey and
 * result, billingResult with skuKey and resultCode.
 */
package cn.selmeza;

import static org.junit.Assert.assertEquals;

import cn.selmeza.common.GameJni;

import com.gamehost.ScriptBridge;
import com.gamestore.BillingStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

  @Before
  public void startGame() throws Exception {
    ScriptBridge.clear();
    Game.start();
  }

  @Test
  public void unpaidStoreAnswersNotPurchasedAndAFailedPurchase() {
    GameJni.isPurchased("gem_1");
    GameJni.purchase("gem_1");
    // An unbought sku answers false, and the failed purchase gives resultCode -1.
    assertEquals(Arrays.asList("{\"skuKey\":\"gem_1\", \"result\":false}"), Game.events("isPurchased"));
    assertEquals(Arrays.asList("{\"skuKey\":\"gem_1\", \"resultCode\":-1}"), Game.events("billingResult"));
  }

  @Test
  public void boughtSkuAnswersPurchasedAndSuccess() {
    BillingStore.markBought("no_ads");
    GameJni.isPurchased("no_ads");
    GameJni.purchase("no_ads");
    assertEquals(Arrays.asList("{\"skuKey\":\"no_ads\", \"result\":true}"), Game.events("isPurchased"));
    // markBought makes the store own the sku, so the check answers true and the purchase gives
    // resultCode 0.
    assertEquals(Arrays.asList("{\"skuKey\":\"no_ads\", \"resultCode\":0}"), Game.events("billingResult"));
  }
}
