/*
 * Base billing bridge that stores the main activity and records when the purchase-restore listener
 * is ready. It sends purchase and ownership results to JS as small JSON strings through the
 * application's JNI adapter. Here initBilling only logs, and isPurchased and purchase do nothing.
 */
package cn.selmeza.common;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.IntDef;

import java.util.Locale;

@SuppressWarnings("unused")
public class CommonBillingInterface {

  protected final static String TAG = "hf2017-billing";

  ///////////////////////////////////////////////////////////////// 定义成员
  // 使用的变量
  protected Activity mActivity;
  protected boolean mIsPurchaseRestoreListenerReady = false;

  protected CommonBillingInterface(Activity activity) {
    Log.d(TAG, "TapTap -- BillingMgr 构造");
    mActivity = activity;
  }

  public void initBilling(String skuIds){
    Log.d(TAG, "TapTap -- BillingMgr 初始化" + skuIds);
  }

  public void onPurchaseRestoreListenerReady(){
    Log.d(TAG, "TapTap -- BillingMgr 支付监听Ready!");
    mIsPurchaseRestoreListenerReady = true;
  }

  public void isPurchased(String skuKey){

  }

  public void purchase(String skuKey) {

  }

  /**
   * Limits resultCode arguments to 0 for success and -1 for failure under lint checks.
   */
  @IntDef({BillingResultCode.SUCCESS,
  BillingResultCode.FAIL
  })
  public @interface BillingResultCode {
    int SUCCESS = 0;
    int FAIL = -1;
  }

  public void sendBillingResult(String skuKey, @BillingResultCode int resultCode) {
    CommonApp app = ((CommonApp) mActivity.getApplication());

    // Locale.US keeps %d in ASCII digits. For example, sku "a1" with code -1 gives {"skuKey":"a1",
    // "resultCode":-1}.
    app.getJniAdapter().sendEventToJs("billingResult", String.format(Locale.US,
      "{\"skuKey\":\"%s\", \"resultCode\":%d}", skuKey, resultCode));
  }

  public void sendIsPurchased(String skuKey, boolean isPurchased) {
    CommonApp app = ((CommonApp) mActivity.getApplication());
    
    // %b prints true or false, so the result is a JSON boolean.
    app.getJniAdapter().sendEventToJs("isPurchased", String.format(Locale.US,
      "{\"skuKey\":\"%s\", \"result\":%b}", skuKey, isPurchased));
  }
}
