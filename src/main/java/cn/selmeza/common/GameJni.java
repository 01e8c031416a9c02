/*
 * Static entry points that fetch the CommonApp singleton and forward each call to the app or to
 * its ads, analytics or billing manager. Most of them post a Runnable through the JNI adapter's
 * runOnUiThread, so the work runs later on the UI thread and the caller gets no return value;
 * results come back as events sent through the same adapter. getFlavor, getPackageName and
 * isRewardVideoLoaded run on the calling thread instead. The forwarding methods need
 * CommonApp.onCreate and onMainActivityCreated to have run, since getApp, getJniAdapter and the
 * managers are null until then.
 */
package cn.selmeza.common;

import android.util.Log;

@SuppressWarnings("unused")
public class GameJni {

  protected final static String TAG = "hf2017-GameJni";

  ////////////////////////////////////////////////////////

  public static String getFlavor(){
    Log.i(TAG, " Flavor is TapTap");
    // A fixed string; it does not read the build configuration.
    return "TapTap";
  }

  public static String getPackageName() {
    Log.i(TAG, " get packageName");
    // Read from the application's ApplicationInfo, so only CommonApp.onCreate must have run.
    return CommonApp.getApp().getApplicationInfo().packageName;
  }

  ///////////////////////////////////////////////////////////////////////////
  // 游戏分析相关
  ///////////////////////////////////////////////////////////////////////////
  public static void onEnterMainGame() {
    // The app and its members are looked up inside run, so the call reaches whatever instances are
    // bound when the task executes, not when it was posted.
    CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // CommonApp.onEnterMainGame is empty in the base class.
        CommonApp.getApp().onEnterMainGame();
      }
    });
  }

  public static void reportAnalytics(String evtDatasStr) {
    CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // The event string is passed unchanged to the analytics manager.
        CommonApp.getApp().getAnalytics().reportAnalytics(evtDatasStr);
      }
    });
  }

  public static void openPrivacy() {
    CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        CommonApp.getApp().openPrivacy();
      }
    });
  }

  public static void closePrivacy() {
    CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        CommonApp.getApp().closePrivacy();
      }
    });
  }

  public static void reportCrash(String crashStr) {
    CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        CommonApp.getApp().getAnalytics().reportCrash(crashStr);
      }
    });
  }

  public static void setCrashKey(String crashKeyStr) {
    CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        CommonApp.getApp().getAnalytics().setCrashKey(crashKeyStr);
      }
    });
  }

  public static void exitGame() {
    CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Reaches the main activity's onBackPressed through CommonApp.exitGame.
        CommonApp.getApp().exitGame();
      }
    });
  }

  ///////////////////////////////////////////////////////////////////////////
  // 更多游戏相关
  ///////////////////////////////////////////////////////////////////////////

  public static void jumpMoreGame() {
    Log.i(TAG, "Jump More Game");
    CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        CommonApp.getApp().jumpMoreGame();
      }
    });
  }

  ///////////////////////////////////////////////////////////////////////////
  // 广告相关
  ///////////////////////////////////////////////////////////////////////////

  public static void initAds(String adsCfgStr) {
    Log.d(TAG, "GameJni initAds");
    CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // The JSON config is parsed in initAds on the UI thread; a parse failure is logged there
        // and not reported to the caller.
        CommonApp.getApp().getAds().initAds(adsCfgStr);
      }
    });
  }

  /** 插屏广告 **/
  public static void showInterstitial() {
    CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        CommonApp.getApp().getAds().showInterstitial();
      }
    });
  }

  /** 激励视频广告接口 **/
  public static void showRewardVideo() {
    CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        CommonApp.getApp().getAds().showRewardVideo();
      }
    });
  }

  /** 激励视频是否有就绪 **/
  public static void isRewardVideoLoaded(){
    // Not posted to the UI thread, so it runs on the caller's thread. The base method returns
    // nothing, so any answer has to come back as an event.
    CommonApp.getApp().getAds().isRewardVideoLoaded();
  }

  /** 通用横幅广告接口 **/
  public static void showBanner() {
    CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        CommonApp.getApp().getAds().showBanner();
      }
    });
  }

  public static void hideBanner() {
    CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        CommonApp.getApp().getAds().hideBanner();
      }
    });
  }

  public static void showNativeExpress(boolean showTop) {
    CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // showTop is captured by the Runnable and passed on unchanged.
        CommonApp.getApp().getAds().showNativeExpress(showTop);
      }
    });
  }

  public static void hideNativeExpress() {
    CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        CommonApp.getApp().getAds().hideNativeExpress();
      }
    });
  }

  public static void showIconAds(){
    CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Log.i(TAG, "GameJni showIconAds");
        CommonApp.getApp().getAds().showIconAds();
      }
    });
  }

  public static void hideIconAds(){
    CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Log.i(TAG, "GameJni hideIconAds");
        CommonApp.getApp().getAds().hideIconAds();
      }
    });
  }

  public static void onAdsRemoved(){
    CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // In the base class this only sets the removal flag.
        CommonApp.getApp().getAds().onAdsRemoved();
      }
    });
  }

  public static void showImageAd() {
    CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        CommonApp.getApp().getAds().showImageAd();
      }
    });
  }


  ///////////////////////////////////////////////////////////////////////////
  // 支付相关
  ///////////////////////////////////////////////////////////////////////////

  public static void initBilling(String comsCfgStr) {
    Log.d(TAG, "initBillings");
    CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
      @Override
      public void run() {
      // The config string is passed on unchanged; the base initBilling only logs it.
      CommonApp.getApp().getBilling().initBilling(comsCfgStr);
      }
    });
  }

  public static void onPurchaseRestoreListenerReady(){
    CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Sets the ready flag on the billing manager.
        CommonApp.getApp().getBilling().onPurchaseRestoreListenerReady();
      }
    });
  }

  public static void isPurchased(String skuKey) {
    CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        CommonApp.getApp().getBilling().isPurchased(skuKey);
      }
    });
  }

  public static void purchase(String skuKey) {
    Log.d(TAG, "purchase :" + skuKey);
    CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Any result returns through sendBillingResult as a billingResult event.
        CommonApp.getApp().getBilling().purchase(skuKey);
      }
    });
  }

  ///////////////////////////////////////////////////////////////////////////
  // 其他
  ///////////////////////////////////////////////////////////////////////////

  public static void sendEmail(String cfgStr){
    CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Parsing and intent building happen in CommonApp.sendEmail on the UI thread.
        CommonApp.getApp().sendEmail(cfgStr);
      }
    });
  }

  public static void shareLink(String cfgStr){
    CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        CommonApp.getApp().shareLink(cfgStr);
      }
    });
  }

  public static void vibrate(int timeMs) {
    CommonApp.getApp().getJniAdapter().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // The int is widened to long for CommonApp.vibrate.
        CommonApp.getApp().vibrate(timeMs);
      }
    });
  }

}
