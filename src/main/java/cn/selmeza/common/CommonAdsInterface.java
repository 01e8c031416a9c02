/*
 * Base ad bridge. It holds the main activity and the ad-unit IDs and flags that initAds fills from
 * a JSON config parsed with Gson. It answers queries on those values and reports back through
 * sendResult, which passes a name and a numeric code to the application's JNI adapter. All show,
 * hide and loaded methods do nothing in this class, apart from logging in the icon pair. initAds
 * must run before the ID queries mean anything, because every ID starts as null.
 */
package cn.selmeza.common;

import android.app.Activity;
import android.util.Log;

import cn.selmeza.data.CommonAdsCfg;

import com.google.gson.Gson;

@SuppressWarnings("unused")
public class CommonAdsInterface {

  protected final static String TAG = "hf2017-ads";
  ///////////////////////////////////////////////// 公共数据

  // 广告相关配置
  // activity变量，用于初始化或者显示广告的参考
  protected Activity mActivity;

  // 基础数据
  protected Boolean mIsFirstLaunch = false;

  // 广告id
  protected String mInterstitialId = null;
  protected String mRewardId = null;

  protected String mBannerId = null;

  protected String mIconId = null;

  protected String mImageId = null;

  protected String mNativeTemplateId = null;
  protected String mNativeExpressIdBanner = null;
  protected String mNativeExpressIdBottom = null;
  protected String mNativeExpressIdPop = null;

  protected String mNativeSelfDrawIdBanner = null;
  protected String mNativeSelfDrawIdBottom = null;
  protected String mNativeSelfDrawIdPop = null;

  // 其他数据
  protected Boolean mUseInsertIfNoSelfDrawBottom = false;
  protected Boolean mIsAdsRemoved = false; // 是否已去广告
  protected Boolean mIsChecking = false; // 是否正在审核
  protected Boolean mNativeBannerBlink = false; // 信息流广告是否闪动BANNER


  protected CommonAdsInterface(Activity activity) {
    mActivity = activity;
  }

  ////////////////////////////////////////////////////////////// 公共接口

  ///////////////////////////////// 对上的接口

  public boolean hasSelfdrawExpress(){
    // True when a self-draw ID is set for bottom or pop; the banner self-draw ID is not checked.
    // An empty string still counts as set, because only null is tested.
    return mNativeSelfDrawIdBottom != null || mNativeSelfDrawIdPop != null;
  }
  public boolean hasTemplateExpress(){
    // Same test as above for the template express IDs: bottom or pop, but not banner.
    return mNativeExpressIdBottom != null || mNativeExpressIdPop != null;
  }

  public void initAds(String adsCfg) {
    try {
      Log.i(TAG, "initAds  " + adsCfg);

      Gson gson = new Gson();
      // Gson returns null for a null or empty string, so the first field read below throws. The
      // catch then leaves every field unchanged, and a JSON syntax error thrown here has the same
      // result.
      CommonAdsCfg cfg = gson.fromJson(adsCfg, CommonAdsCfg.class);

      mIsFirstLaunch = cfg.isFirstLaunch;
      mUseInsertIfNoSelfDrawBottom = cfg.useInsertIfNoSelfDrawBottom;
      mIsChecking = cfg.isChecking;
      mNativeBannerBlink = cfg.nativeBannerBlink;
      mInterstitialId = cfg.interstitialId;
      mRewardId = cfg.rewardId;
      mBannerId = cfg.bannerId;
      mIconId = cfg.iconId;
      mImageId = cfg.imageId;
      mNativeTemplateId = cfg.nativeTemplateId;
      mNativeExpressIdBanner = cfg.nativeExpressIdBanner;
      mNativeExpressIdBottom = cfg.nativeExpressIdBottom;
      mNativeExpressIdPop = cfg.nativeExpressIdPop;
      mNativeSelfDrawIdBanner = cfg.nativeSelfDrawIdBanner;
      mNativeSelfDrawIdBottom = cfg.nativeSelfDrawIdBottom;
      mNativeSelfDrawIdPop = cfg.nativeSelfDrawIdPop;
      // Overwrites the flag with the config value, so calling initAds after onAdsRemoved can undo
      // a removal made at runtime.
      mIsAdsRemoved = cfg.isAdsRemoved;

      Log.i(TAG, "广告配置完成------ " + cfg.toString());
    } catch (Exception e) {
      Log.e(TAG, "广告配置解析失败 ------ " + e.toString());
    }
  }

  /**
   * Only sets the flag; nothing here hides ads that are already on screen.
   */
  public void onAdsRemoved(){
    // 标记广告已移除
    mIsAdsRemoved = true;

  }

  public boolean isAdsRemoved(){
    return mIsAdsRemoved;
  }

  public void onBackPressed(CommonExitInterface exitInterface) {
    // The base confirms the exit at once, without showing any ad or prompt.
    exitInterface.onExitConfirm();
  }

  // ------------------------- 业务接口 --------------------------

  /** 插屏广告 **/
  public void showInterstitial(){
  }

  /** 激励视频广告接口 **/
  public void showRewardVideo() {
  }


  public void isRewardVideoLoaded() {
  }

  /** Banner接口 **/
  public void showBanner() {
  }


  public void hideBanner() {
  }

  /** Icon接口 **/
  public void showIconAds(){
    Log.i(TAG, "CommonAdsInterface showIconAds");

  }

  public void hideIconAds(){
    Log.i(TAG, "CommonAdsInterface hideIconAds");
  }

  public void showImageAd() {
  }

  public void showNativeExpress(boolean showTop) {
  }

  public void hideNativeExpress() {
  }

  ///////////////////////////////// 对下的接口

  /** 通用返回结果 **/
  protected void sendResult(String name, int code) {
    // The application must be a CommonApp whose JNI adapter was set by onMainActivityCreated. The
    // code is sent as decimal text, so -1 becomes "-1".
    CommonApp app = ((CommonApp) (mActivity.getApplication()));
    app.getJniAdapter().sendEventToJs(name, code + "");
  }
}
