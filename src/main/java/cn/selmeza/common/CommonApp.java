/*
 * Process-wide application object. onCreate publishes the singleton returned by getApp, opens
 * HFLocalStorage and reads whether the privacy agreement was accepted earlier. When the main
 * activity starts, it calls onMainActivityCreated, which binds that activity and the JNI adapter,
 * builds new ad, billing and analytics managers, captures the activity's Lifecycle and increments
 * a stored launch counter. Most other methods use mMainActivity or mAds, so they must run after
 * that call. The rest covers runtime permission checks reported through PermissionInterface, email
 * and share intents built from JSON configs, and vibration.
 */
package cn.selmeza.common;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.multidex.MultiDexApplication;

import cn.selmeza.ads.AdsMgr;
import cn.selmeza.analytics.AnalyticsMgr;
import cn.selmeza.billing.BillingMgr;
import cn.selmeza.data.CommonEmailCfg;
import cn.selmeza.data.CommonShareLinkCfg;
import cn.selmeza.flavors.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class CommonApp extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

  protected final static String TAG = "hf2017";

  /**
   * Set in onCreate; getApp returns null before then.
   */
  private static CommonApp mAppInstance;
  protected CommonJniAdapter mJniAdapter = null;

  protected Activity mMainActivity = null;
  // 注意，这里是主activity对应的LifecycleOwner。生命周期只和主activity有关
  protected Lifecycle mMainActivityLifecycle = null;

  protected AdsMgr mAds = null;
  protected BillingMgr mBilling = null;
  protected AnalyticsMgr mAnalytics = null;

  /**
   * Stored under launch_times_cnt and incremented once per onMainActivityCreated call.
   */
  protected long mLaunchTimeCnt = 0;

  //android 6.0运行时权限
  private List<String> mNeedRequestPMSList = new ArrayList<>();

  /**
   * Callback for the latest checkAndRequestPermissions call; each call replaces it, and it is used
   * again when permission results arrive.
   */
  private PermissionInterface mPermissionInterface = null;

  // 权限申请体验
  private View permissionTip = null;

  protected boolean privacyAgreedBeforeAppOnCreate = false; // 新版本适配隐私协议弹窗 --- Application OnCreate() 调用之前是否已经同意了隐私协议

  //////////////////////////////////////////////////////////////

  public static CommonApp getApp() {
    return mAppInstance;
  }
  // Application Activity 绑定
  public boolean isMainActivityCreated() {
    return mMainActivity != null;
  }

  public Activity getMainActivity() {
    return mMainActivity;
  }

  public CommonJniAdapter getJniAdapter() {
    return mJniAdapter;
  }

  public AdsMgr getAds() {
    return mAds;
  }

  public BillingMgr getBilling() {
    return mBilling;
  }

  public AnalyticsMgr getAnalytics() {
    return mAnalytics;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    mAppInstance = this; // 对内可以通过getApp获取
    // Storage is opened before the privacy read below, which depends on it.
    HFLocalStorage.init(getApplicationContext());
    String hasAgreePrivacy = HFLocalStorage.getItem("has_agree_privacy");
    // Only the exact string "1" counts as agreed; a missing key or any other value keeps the flag
    // false.
    if (hasAgreePrivacy != null && hasAgreePrivacy.equals("1")) {
      privacyAgreedBeforeAppOnCreate = true;
    }
    registerActivityLifecycleCallbacks(this);
  }

  @Override
  public void onTerminate(){
    Log.d(TAG, "CommonApp onTerminate 应用终止");
    super.onTerminate();

    // Android does not call onTerminate on production devices, so this storage cleanup runs only
    // where the platform invokes it, such as emulated processes.
    HFLocalStorage.destroy();
  }

  public void openPrivacy(){
    Log.d(TAG, "CommonApp OpenPrivacy");
    // Passes the bound main activity, so before onMainActivityCreated it passes null.
    PrivacyMgr.init(mMainActivity);
  }

  public void closePrivacy(){
    PrivacyMgr.close();
  }

  public void login(){};

  // 主activity创建后绑定，并创建广告、支付、统计模块
  public void onMainActivityCreated(Activity activity, CommonJniAdapter jniAdapter ) {

    // Each call replaces the activity, the adapter and all three managers; earlier manager
    // instances are dropped, not reused.
    mMainActivity = activity;
    mJniAdapter = jniAdapter;

    // 每次游戏启动时，创建
    mAds = new AdsMgr(mMainActivity);
    mBilling = new BillingMgr(mMainActivity);
    mAnalytics = new AnalyticsMgr(mMainActivity);

    // The fields and managers above are already assigned when this throws. A non-LifecycleOwner
    // activity therefore leaves them set, with no lifecycle captured and no launch counted.
    if (activity instanceof LifecycleOwner) {
      LifecycleOwner mainActivityLifeCycleOwner = (LifecycleOwner) activity;
      mMainActivityLifecycle = mainActivityLifeCycleOwner.getLifecycle();
    } else {
      throw new Error("CommonApp onMainActivityCreated 传入的activity必须是LifecycleOwner的实例");
    }

    // 游戏启动次数统计
    try {
      String timeCntStr = HFLocalStorage.getItem("launch_times_cnt");
      if (timeCntStr != null) {
        // Example: stored "4" parses to 4, and "5" is written back. If the text does not parse,
        // the count keeps its current value (0 on the first call) and the stored text is
        // overwritten with that value plus one.
        mLaunchTimeCnt = Long.parseLong(timeCntStr);
      }
    }catch (Exception e){
      e.printStackTrace();
    }
    HFLocalStorage.setItem("launch_times_cnt", String.valueOf(++mLaunchTimeCnt));
    Log.d(TAG, "APP启动次数: --- " + mLaunchTimeCnt);
  }

  public void onEnterMainGame() { }

  // 以下函数没定义作用，空函数即可
  @Override public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) { }
  @Override public void onActivityStarted(@NonNull Activity activity) { }
  @Override public void onActivityResumed(@NonNull Activity activity) { }
  @Override public void onActivityPaused(@NonNull Activity activity) { }
  @Override public void onActivityStopped(@NonNull Activity activity) { }
  @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) { }
  @Override public void onActivityDestroyed(@NonNull Activity activity) { }

  public void exitGame()  {
    // The exit goes through the activity's back handling rather than finishing the activity
    // directly.
    mMainActivity.onBackPressed();
  }

  public void onBackPressed(CommonExitInterface exitInterface) {
    exitInterface.onExitConfirm();
  }

  public void jumpMoreGame(){};

  ///////////////////////////////////////////////////////////////// 权限获取

  public void checkAndRequestPermissions(Activity activity, PermissionInterface permissionInterface) {

    Log.d(TAG, "权限检测");

    //需要动态申请获取的权限
    mPermissionInterface = permissionInterface;
    // Cleared first, so permissions found missing by an earlier call do not carry over.
    mNeedRequestPMSList.clear();

    // READ_PHONE_STATE 手机识别码
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
      PackageManager.PERMISSION_GRANTED) {
      mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
    }

    // WRITE_EXTERNAL_STORAGE 外部存储的写入权限
    if (ContextCompat.checkSelfPermission(this,
      Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
      PackageManager.PERMISSION_GRANTED) {
      mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // mAds is dereferenced here, so this method needs onMainActivityCreated to have run.
    Log.d(TAG, "isFirstLaunch --- " + mAds.mIsFirstLaunch);

    //是否需要去申请权限
    if (mNeedRequestPMSList.size() == 0 || isInPermissionColdTime()) {

      Log.d(TAG, "权限都有了");

      //权限都有了
      if (mPermissionInterface != null) {
        mPermissionInterface.onAlreadyGetAllPermissionsOrInColdTime();
      }

      return;
    }

    Log.d(TAG, "开始请求权限");
    String[] permissions = new String[mNeedRequestPMSList.size()];
    mNeedRequestPMSList.toArray(permissions);

    // Request code 100 is the one onRequestPermissionsResult forwards. The timestamp is saved
    // right after the request is issued.
    ActivityCompat.requestPermissions(activity, permissions, 100);
    saveRequestPermissionTimestamp();
    if (mPermissionInterface != null) {
      mPermissionInterface.onWaitPermissionsResult();
    }

  }

  public boolean isInPermissionColdTime(){
    // As written this returns true, so checkAndRequestPermissions takes its early branch and makes
    // no request unless a subclass overrides this method.
    return true;
  }

  // 请求权限体验
  protected void showPermissionTip(){
    // Full-screen params; the tip is added on top of the main activity's existing content, so
    // mMainActivity must be bound.
    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
      RelativeLayout.LayoutParams.MATCH_PARENT,
      RelativeLayout.LayoutParams.MATCH_PARENT);
    rlp .addRule(RelativeLayout.CENTER_HORIZONTAL  );
    rlp .addRule(RelativeLayout.CENTER_VERTICAL);
    LayoutInflater layout = (LayoutInflater)getSystemService ( LAYOUT_INFLATER_SERVICE );
    // Inflated with a null root, so the layout params come only from rlp when the view is added.
    permissionTip = layout.inflate ( R.layout.permission_tip, null);
    mMainActivity.addContentView ( permissionTip, rlp);
  }

  protected void hidePermissionTip(){
    if(permissionTip != null) {
      // Hidden with GONE, so it takes no space, but the view stays attached to the activity.
      permissionTip.setVisibility(View.GONE);
    }
  }

  public void saveRequestPermissionTimestamp(){
    // Stored as epoch milliseconds in decimal text.
    HFLocalStorage.setItem("last_request_permission_timestamp", String.valueOf(System.currentTimeMillis()));
  }

  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){

    Log.d(TAG, "权限获取结果: code " + requestCode);
    // Only request code 100 is forwarded; other codes are logged and ignored.
    switch (requestCode) {
      case 100:
        if (mPermissionInterface != null) {
          mPermissionInterface.onRequestPermissionsResult(requestCode, permissions,
            grantResults);
        }
        break;
    }

  }

  /////////////////////////////////////////////////////////////////

  public void sendEmail(String emailCfgStr) {
    Gson gson = new Gson();
    // The string must be valid JSON for CommonEmailCfg; a null result makes the field reads below
    // throw.
    CommonEmailCfg emailCfg  = gson.fromJson(emailCfgStr, CommonEmailCfg.class);

    Log.d(TAG, "邮件信息 sendMail:" + emailCfg);

    String address = emailCfg.address;
    String subject = emailCfg.subject;
    String text = emailCfg.text;
    String[] copyTos = emailCfg.copyTos;

    Intent mEmailIntent = new Intent(Intent.ACTION_SENDTO);
    // A bare mailto: URI with ACTION_SENDTO limits matches to email apps. The recipient goes in
    // EXTRA_EMAIL instead of the URI.
    mEmailIntent.setData(new Uri.Builder().scheme("mailto").build());
    mEmailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
    if (copyTos != null) {
      mEmailIntent.putExtra(Intent.EXTRA_CC, copyTos);
    }
    if (subject != null) mEmailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
    if (text != null) mEmailIntent.putExtra(Intent.EXTRA_TEXT, text);
    ComponentName emailAppComponent = mEmailIntent.resolveActivity(getPackageManager());
    // Some devices resolve unhandled intents to this fallback component, so a match on it is
    // treated as no email app.
    ComponentName androidFallback = ComponentName.unflattenFromString("com.android.fallback/.Fallback");
    // 找到邮件应用且不是 androidFallback 时弹出选择器
    // 否则提示无邮件应用，并把地址复制到剪贴板
    if (emailAppComponent != null && !emailAppComponent.equals(androidFallback)) {
      try {
        Intent chooser = Intent.createChooser(mEmailIntent, emailCfg.chooseTitle);
        // Opened through a chooser titled from the config; if no activity handles it, the
        // exception is dropped.
        mMainActivity.startActivity(chooser);
      } catch (ActivityNotFoundException ignored) {
      }
    } else {
      // With no usable mail app, the user sees the configured tip and the address is placed on the
      // clipboard so it can be pasted elsewhere.
      Toast.makeText(mMainActivity,  emailCfg.noMailTips, Toast.LENGTH_LONG).show();
      ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
      ClipData clip = ClipData.newPlainText("label", address);
      clipboard.setPrimaryClip(clip);
    }
  }

  public void shareLink(String cfgStr){
    Gson gson = new Gson();
    // Like sendEmail, this needs valid JSON for CommonShareLinkCfg; a null result makes the field
    // reads below throw.
    CommonShareLinkCfg shareLinkCfg = gson.fromJson(cfgStr, CommonShareLinkCfg.class);

    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    // The subject is fixed to "Share"; only the body text and the chooser title come from the
    // config.
    intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
    intent.putExtra(Intent.EXTRA_TEXT, shareLinkCfg.text);
    // NEW_TASK is set on the inner share intent, not on the chooser that wraps it.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    mMainActivity.startActivity(Intent.createChooser(intent, shareLinkCfg.title));
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {

  }

  // 震动
  public void vibrate(long millisecond) {
    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);//震动
    // Duration is in milliseconds; GameJni widens its int argument to this long.
    vibrator.vibrate(millisecond);
  }
}
