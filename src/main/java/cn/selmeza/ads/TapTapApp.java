/*
 * Application class that drives TapTap login, anti-addiction checks, device-identifier lookup and
 * hot-start splash ads across the activity lifecycle. Ad and analytics SDKs start in onCreate if
 * privacy was already agreed, otherwise in onMainActivityCreated, which also sets up login,
 * anti-addiction and the OAID lookup. onEnterMainGame starts anti-addiction with a user id kept in
 * HFLocalStorage, and the anti-addiction callback marks when play may begin. Lifecycle callbacks
 * count started activities and record when the app left the foreground, so a return after more
 * than three seconds can launch CSJHotSplashActivity once anti-addiction has finished.
 */
package cn.selmeza.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.selmeza.common.CommonApp;
import cn.selmeza.common.CommonExitInterface;
import cn.selmeza.common.CommonJniAdapter;
import cn.selmeza.common.HFLocalStorage;
import cn.selmeza.flavors.R;
import cn.selmeza.umeng.UmengHelper;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.tapsdk.antiaddiction.Config;
import com.tapsdk.antiaddictionui.AntiAddictionUICallback;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.TapLoginHelper;

import java.util.Map;

public class TapTapApp extends CommonApp implements IIdentifierListener {

    /**
     * Consent tip inflated by setAntiAddictionTipView; it is null until then, so showAntiTip and
     * hideAntiTip need that call first.
     */
    View AntiAddictionTipView = null;
    /**
     * Cleared on the first resumed activity, so the launch itself never counts as a hot start.
     */
    private boolean isColdStart = true;
    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped; zero means no
     * activity is started, so the app is in the background.
     */
    private int activityStartNum = 0;
    private long leaveAppTime = 0;
    private boolean hasJumpMainActivity = false;    // 标记APP启动后是否进入过C++控制主Activity
    /**
     * Set when a splash activity is destroyed and cleared when a hot splash is launched, so one
     * hot splash at most is shown per splash lifecycle.
     */
    private boolean canShowHotSplashActivity = false;
    /**
     * Set only by anti-addiction callback code 500; until then no hot splash is launched.
     */
    private boolean isAddictionFinished = false;
    CommonApp _this = null;


    private void antiAddictionLogin(){
        // Reuses a stored id, which may be an OAID saved by OnSupport, so the same player keeps
        // one id across launches; only when none is stored is a new one generated and persisted.
        String userId = getStoredUserId();

        if (userId == null) {
            // randomNumber is a Double, so the id reads like "tap_<client_id>_4821.0_<millis>", with
            // ".0" in it.
            Double randomNumber = Math.floor(Math.random() * 10000);

            userId = "tap_"+getString(R.string.client_id)+ "_" + randomNumber + "_" + System.currentTimeMillis();

            setUserId(userId);
        }
        AntiAddictionUIKit.startupWithTapTap(mMainActivity, userId);
    }

    private void antiAddictionTapLoginOut(){
        AntiAddictionUIKit.exit();
    }

    private void checkLoginState() {
        TapLoginHelper.registerLoginCallback(new TapLoginHelper.TapLoginResultCallback () {

            @Override
            public void onLoginSuccess(AccessToken token) {

                Log.d("hf2017", "认证登录成功");

                TapLoginHelper.getCurrentProfile();
            }

            @Override
            public void onLoginCancel() {

                Log.d("hf2017", "认证登录取消");

            }

            @Override
            public void onLoginError(AccountGlobalError error) {
                Log.d("hf2017", "认证登录失败: code " + error.getCode() +" msg:"+ error.getMessage());
            }
        });
    }

    private boolean customCondition() {
        // True when more than 3000 ms have passed since the last background time; e.g. left at
        // 10000, now 12500 gives 2500 and false, now 13001 gives true. With leaveAppTime still 0
        // this is true until the app first goes to the background.
        return (System.currentTimeMillis() - getLeaveAppTime()) > 3000;
    }

    private String getStoredUserId() {
        return HFLocalStorage.getItem("hf_taptap_user_id");
    }

    private void hideAntiTip(){
        AntiAddictionTipView.setVisibility(View.GONE);
    }


    private void loginOnly(){
        Log.d("hf2017", "开始认证登录...");
        TapLoginHelper.startTapLogin(mMainActivity,"public_profile");
    }

    private void loginOnlyOut() {
        TapLoginHelper.logout();
    }

    private void removeUserId() {
        HFLocalStorage.removeItem("hf_taptap_user_id");
    }

    private void setAntiAddictionTipView() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);

        // Inflated with a null parent and laid over the main activity's content using the
        // match-parent params above.
        AntiAddictionTipView = ((LayoutInflater) mMainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_shiming_tip, null);

        mMainActivity.addContentView(AntiAddictionTipView, lp);

        Button disagreeBtn = AntiAddictionTipView.findViewById(R.id.disagree_shiming_btn);
        Button agreeBtn = AntiAddictionTipView.findViewById(R.id.agree_shiming_btn);

        disagreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              exitGame();
            }
        });

        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Agreeing hides the tip and starts anti-addiction again with the same stored user id.
            hideAntiTip();
            antiAddictionLogin();
            }
        });
        // The tip starts hidden; only anti-addiction code 9002 shows it again.
        hideAntiTip();
    }

    private void setUserId(String userId) {
        HFLocalStorage.setItem("hf_taptap_user_id", userId);
    }

    private void showAntiTip(){
        AntiAddictionTipView.setVisibility(View.VISIBLE);
    }

    private void switchUser(){
        // Exiting anti-addiction and then starting it again reuses the stored id, since this path
        // does not remove it.
        antiAddictionTapLoginOut();
        antiAddictionLogin();
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // Returns without logging or storing anything when no supplier is given.
        if (_supplier == null) {
            return;
        }
        //获取oaid
        String oaid = _supplier.getOAID();
        //获取vaid
        String vaid = _supplier.getVAID();
        //获取aaid
        String aaid = _supplier.getAAID();

        String idLog = "OAID详细信息" + " ----" + " " +
                "support: " + (_supplier.isSupported() ? "true" : "false") + "\n" +
                "OAID: " + oaid + "\n" +
                "VAID: " + vaid + "\n" +
                "AAID: " + aaid + "\n";

        Log.d("hf2017", idLog);

        // 尚未保存用户id时，用oaid作为用户id
        if(_supplier.isSupported() && oaid != null && getStoredUserId() == null ){
            setUserId(oaid);
        }
    }

    public long getLeaveAppTime() {
        return leaveAppTime;
    }

    public void initAdSdk()
    {
        String app_id = getString(R.string.app_id);
        String app_name = getString(com.umeng.umzid.R.string.app_name);
        TTAdMgr.init(getApplicationContext(), app_id,app_name);
    }


    public void initAntiAddiction() {
        Log.d("hf2017", "初始化防成谜...");

        Config sdkConfig = new Config.Builder()
                .withClientId(getString(R.string.client_id)) // 开发者前往登陆开发者后台(TapTap开发者中心)，选择一个游戏创建即可获取
                .showSwitchAccount(true) // 是否展示切换按钮，游戏可根据自身情况决定是否支持切换账号
                .build();

        // Bound to mMainActivity, so this runs from onMainActivityCreated after the parent call.
        AntiAddictionUIKit.init(mMainActivity, sdkConfig);

        // 按防沉迷回调码处理
        AntiAddictionUIKit.setAntiAddictionCallback(new AntiAddictionUICallback() {
            @Override
            public void onCallback(int antiAddictionCode, Map<String, Object> extra) {
                // Only code 500 lets hot splashes start, 1001 restarts login through switchUser
                // and 9002 brings back the consent tip; the other codes are only logged.
                switch (antiAddictionCode) {

                    case 1030: {
                        Log.d("hf2017", "未成年玩家当前无法进行游戏");
                        break;
                    }
                    case 1050: {
                        Log.d("hf2017", "时长限制");
                        break;
                    }
                    case 1001: {
                        Log.d("hf2017", "点击切换账号按钮");

                        // 实现切换账号后，再次调用登录，也可重启游戏，重新登录
                        switchUser();
                        break;
                    }
                    case 500: {
                        Log.d("hf2017", "玩家登录后判断可玩游戏...");

                        // 或手动判断并调用开始游戏逻辑
                        AntiAddictionUIKit.enterGame();
                        isAddictionFinished = true;
                        break;
                    }
                    case 9002:
                        Log.d("hf2017", "实名过程中点击了关闭实名窗");

                        showAntiTip();
                        break;
                    case 1000: {
                        Log.d("hf2017", "防沉迷的登出");

                        break;
                    }
                    default:
                        Log.d("hf2017", "不在判断中的code");

                        break;
                }
            }
        });
    }

    public void initLoginOnly() {
        Log.d("hf2017", "初始化认证登录...");

        // 初始化SDK
        TapLoginHelper.init(mMainActivity, getString(R.string.client_id));

    }

    public boolean isHotStart() {
        // True only when exactly one activity is started, the first resume has passed and the main
        // activity has been created; e.g. coming back from background moves the count from 0 to 1.
        if (1 == activityStartNum && !isColdStart && hasJumpMainActivity) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        // Destroying either splash activity reopens the gate for the next hot splash.
        if ((activity instanceof CSJHotSplashActivity)
                || (activity instanceof CSJSplashActivity)) {
            if (activity instanceof CSJSplashActivity) {
                Log.d("hf2017", "TapTap 冷启动开屏广告 onDestroy");
            }

            canShowHotSplashActivity = true;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

        if (activity instanceof CSJSplashActivity) {
            activity.isFinishing();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isColdStart) {
            isColdStart = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The count is raised before isHotStart runs, so the first activity returning from
        // background sees 1.
        activityStartNum++;

        // Skips the cold-start splash itself and needs the gate, the three-second gap and a
        // finished anti-addiction check together.
        if (isHotStart() && customCondition()
                && !(activity instanceof CSJSplashActivity)
                && canShowHotSplashActivity && isAddictionFinished) {

            Intent hotIntent = new Intent(activity.getApplicationContext(), CSJHotSplashActivity.class);

            activity.startActivity(hotIntent);

            // Closed at once, so no further hot splash launches until a splash activity is
            // destroyed.
            canShowHotSplashActivity = false;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        --activityStartNum;
        if (activityStartNum == 0) {
            // Stamped only when the last started activity stops, which is the time customCondition
            // measures from.
            leaveAppTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onBackPressed(CommonExitInterface exitInterface) {
        // The exitInterface argument is not used; the dialog is non-cancelable, so only its two
        // buttons close it.
        AlertDialog dialog = new AlertDialog.Builder(mMainActivity)
                .setTitle("提示")
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends the whole process directly rather than finishing activities.
                        System.exit(0);
                    }
                })
                .setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(false).setInverseBackgroundForced(true)
                .show();

        Window dialogWindow = dialog.getWindow();
        // The window is adjusted after show, and the changed attributes are written back with
        // setAttributes below.
        dialogWindow.setGravity(Gravity.CENTER);
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();

        Point size = new Point();
        d.getSize(size);

        // 对话框宽度设为屏幕宽度
        p.width = size.x;

        dialogWindow.setAttributes(p);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // preInit runs on every launch; full init and the ad SDK wait for privacy consent.
        UmengHelper.preInit(getApplicationContext());
        _this = this;
        // 已经同意了隐私政策
        if(privacyAgreedBeforeAppOnCreate)
        {
            UmengHelper.init(getApplicationContext());
            initAdSdk();
        }
    }

    @Override
    public void onEnterMainGame() {
        // Runs before the parent's onEnterMainGame; the tip view is added, hidden, right after.
        antiAddictionLogin();
        setAntiAddictionTipView();
        super.onEnterMainGame();
    }

    @Override
    public void onMainActivityCreated(Activity mainActivity, CommonJniAdapter jniAdapter) {
        // The parent runs first, before login and anti-addiction are initialized with
        // mMainActivity.
        super.onMainActivityCreated(mainActivity, jniAdapter);
        // 未同意隐私政策，但是获得同意后会调用初始化
        if(!privacyAgreedBeforeAppOnCreate)
        {
            UmengHelper.init(getApplicationContext());
            initAdSdk();
        }
        initLoginOnly();
        initAntiAddiction();
        // Passes this as listener, so the identifiers arrive in OnSupport.
        MdidSdkHelper.InitSdk(getApplicationContext(), true, this);
        // From here isHotStart may return true.
        hasJumpMainActivity = true;
    }
}
