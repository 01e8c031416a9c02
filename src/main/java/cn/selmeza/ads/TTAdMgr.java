/*
 * Wraps one-time setup of the ad SDK and hands out its manager and native-ad loaders. init builds
 * a fixed config, passes it to TTAdSdk.init, then calls TTAdSdk.start, whose callback only logs
 * the outcome. A static flag keeps later init calls in the same process from repeating this. get
 * and getNative read straight from TTAdSdk afterward.
 */
package cn.selmeza.ads;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

public class TTAdMgr
{

    private static final String TAG = "hf2017::TTAdMgr";
    /**
     * Static, so it spans the whole process; it is set as soon as start is requested, whichever
     * way the start callback later reports.
     */
    private static boolean hasInit = false;

    private static TTAdConfig buildConfig(Context context, String app_id,String app_name) {
        // Mediation, debug logging and multi-process support are all switched off; the privacy
        // answers come from the custom controller below.
        return new TTAdConfig.Builder()
                .appId(app_id)
                .useMediation(false)
                .appName(app_name)
                .debug(false)
                .supportMultiProcess(false)
                // 应用是否支持个性化推荐
                .customController(getTTCustomController())
                .build();
    }

    private static void doInit(Context context, String app_id,String app_name) {
        if (!hasInit) {
            TTAdSdk.init(context, buildConfig(context, app_id,app_name));
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    Log.d(TAG, "穿山甲sdk初始化成功...");
                }

                @Override
                public void fail(int code, String msg) {
                    Log.d(TAG, "穿山甲sdk初始化...失败:  code = " + code + " msg = " + msg);
                }
            });
            hasInit = true;
        }
    }

    /**
     * 是否启用程序化广告推荐
     */
    private static TTCustomController getTTCustomController() {
        return new TTCustomController() {

            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {
                // Fixed answers: personal ads are not limited and programmatic recommendation is
                // on, with no user setting consulted.
                return new MediationPrivacyConfig() {
                    @Override
                    public boolean isLimitPersonalAds() {
                        return false;
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {
                        return true;
                    }
                };
            }
        };
    }

    public static void init(Context context, String app_id,String app_name) {
        // SDK
        doInit(context, app_id,app_name);
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static TTAdNative getNative(Context context)
    {
        // Each call creates a new TTAdNative bound to the given context.
        return TTAdMgr.get().createAdNative(context);
    }
}
