/*
 * Answers the game's billing calls synchronously from BillingStore: ownership checks go back as
 * true or false, purchases as SUCCESS or FAIL, both through the base class's send methods.
 */
package cn.selmeza.billing;

import android.app.Activity;

import cn.selmeza.common.CommonBillingInterface;

import com.gamestore.BillingStore;

/**
 * Billing through the store: each answer goes back to the game through CommonBillingInterface.
 */
public class BillingMgr extends CommonBillingInterface {

  public BillingMgr(Activity activity) {
    super(activity);
  }

  @Override
  public void isPurchased(String skuKey) {
    sendIsPurchased(skuKey, BillingStore.isOwned(skuKey));
  }

  @Override
  public void purchase(String skuKey) {
    sendBillingResult(skuKey, BillingStore.buy(skuKey) ? BillingResultCode.SUCCESS : BillingResultCode.FAIL);
  }
}
