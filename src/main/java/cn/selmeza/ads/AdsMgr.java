/*
 * Manages three ad kinds for one activity through the openadsdk library: a template banner
 * inflated once over the activity content, a full-screen video kept preloaded as an interstitial,
 * and a reward video loaded only when requested. initAds runs the base setup, asks for permissions
 * and then initializes all three kinds. Each kind keeps its own native loader, current ad and
 * flags. SDK listener objects update those fields, toggle the banner view, or report outcomes
 * through sendResult under the keys isReward and isLoaded. Interstitials reload themselves after
 * each close through the static _this reference.
 */
package cn.selmeza.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.selmeza.common.CommonAdsInterface;
import cn.selmeza.common.CommonApp;
import cn.selmeza.common.PermissionInterface;
import cn.selmeza.flavors.R;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;

public class AdsMgr extends CommonAdsInterface {
    /**
     * Holds the most recently constructed instance; the interstitial close listener reloads
     * through it.
     */
    public static AdsMgr _this = null;

    private boolean mSdkInited = false;

    // -------------------- RewardVideo Ad STATE --------------------

    private TTAdNative mRewardAdNative = null;

    /**
     * Set from onRewardArrived and read on close or video error to choose the reported result;
     * showRewardVideo resets it to false before each load so an earlier reward does not carry
     * over.
     */
    private boolean mRewardVideoCompleted = false;

    // -------------------- RewardVideoAd LISTENERS --------------------

    private TTAdNative.RewardVideoAdListener rewardVideoAdListener = new TTAdNative.RewardVideoAdListener() {
        // Attaches the lifecycle listener and plays the ad at once; it is called from
        // onRewardVideoCached, so the video plays only after its material is cached, not when it
        // merely loads.
        public void setAndShowRewardAd(TTRewardVideoAd ad) {
            ad.setRewardAdInteractionListener(rewardAdLifeListener);
            ad.showRewardVideoAd(mActivity);
        }
        @Override
        public void onError(int code, String message) {
            Log.d("hf2017-ads", "激励视频加载出错 --> code:" + code + ";msg:" + message);
            // -2 reports a load failure, the same code showRewardVideo sends when no reward id is
            // set.
            sendResult("isReward",-2);
        }
        @Override
        public void onRewardVideoCached() {}
        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            Log.d("hf2017-ads", "激励视频加载完成");
        }
        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {
            Log.d("hf2017-ads", "激励视频信息与素材缓存完成");
            setAndShowRewardAd(ad);
        }
    };

    private TTRewardVideoAd.RewardAdInteractionListener rewardAdLifeListener = new TTRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {}
        @Override
        public void onSkippedVideo() {
            Log.d("hf2017-ads", "激励视频播点击跳过!");
        }
        @Override
        public void onVideoError() {
            Log.d("hf2017-ads", "激励视频播展示时出错!");
            // Uses the same outcome codes as onAdClose, decided by whether a valid reward had
            // already arrived.
            sendResult("isReward", mRewardVideoCompleted ? 0 : -1);
        }
        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            Log.d("hf2017-ads", "激励视频播满足奖励条件!");
            mRewardVideoCompleted = isRewardValid;
        }
        @Override
        public void onVideoComplete() {
            Log.d("hf2017-ads", "激励视频播放完成!");
        }
        @Override
        public void onAdVideoBarClick() {
            Log.d("hf2017-ads", "点击了激励视频!");
        }
        @Override
        public void onAdShow() {
            Log.d("hf2017-ads", "激励视频展示成功!");
        }
        @Override
        public void onAdClose() {
            Log.d("hf2017-ads", "激励视频整体关闭!");
            // Example: if onRewardArrived reported isRewardValid true, this sends 0; if the user
            // closed before that, the flag is still false from showRewardVideo and -1 is sent.
            sendResult("isReward", mRewardVideoCompleted ? 0 : -1);
        }
    };

    // -------------------- ExpressBanner STATE --------------------

    private RelativeLayout mExpressBannerLayout = null;

    private View mExpressBannerView = null;

    private TTAdNative mExpressBannerNative = null;

    private FrameLayout mExpressBannerContainer = null;

    private TTAdDislike mExpressBannerDislike = null;

    private TTNativeExpressAd mExpressBannerAd = null;

    /**
     * True between showBanner and hideBanner; lets a banner that finishes loading later become
     * visible only if it is still wanted.
     */
    private boolean mBannerNeedShow = false;

    private long startTime = 0;

    // -------------------- ExpressBanner LISTENERS --------------------

    private TTAdNative.NativeExpressAdListener expressBannerListener = new TTAdNative.NativeExpressAdListener() {
        @Override
        public void onError(int code, String message) {
            Log.d("hf2017-ads", "模板banner加载失败! code " + code + ";msg " + message);
            // On failure, empties the container, hides the banner root and destroys the current
            // ad.
            mExpressBannerContainer.removeAllViews();
            mExpressBannerView.setVisibility(View.GONE);
            if (mExpressBannerAd != null) mExpressBannerAd.destroy();
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            Log.d("hf2017-ads", "模板banner加载成功");
            if (ads == null || ads.size() == 0) {
                return;
            }
            // Destroys the ad being replaced before taking the first entry of the list;
            // setAdCount(1) requests only one.
            if (mExpressBannerAd != null)
                mExpressBannerAd.destroy();
            mExpressBannerAd = ads.get(0);
            // Sets the ad's slide interval to 30 * 1000 = 30000 ms.
            mExpressBannerAd.setSlideIntervalTime(30 * 1000);
            bindExpressBannerListener(mExpressBannerAd);
            View expressView = mExpressBannerAd.getExpressAdView();
            mExpressBannerContainer.removeAllViews();
            mExpressBannerContainer.addView(expressView);
            // The view is attached even while hidden, so a later showBanner can reveal it without
            // another load.
            if(mBannerNeedShow)
                mExpressBannerView.setVisibility(View.VISIBLE);
        }
    };

    // -------------------- Fullscreen Video STATE --------------------

    private TTAdNative mInterstitialNative = null;

    /**
     * Holds one preloaded ad at a time; showInterstitial clears it after showing, which makes it
     * the only consumer.
     */
    private TTFullScreenVideoAd mInterstitialAd = null;

    /**
     * Set when a load fails so the next showInterstitial retries; with no ad and no pending load,
     * showInterstitial would otherwise show nothing.
     */
    private boolean mInterstitialError = false;

    // -------------------- Fullscreen Video LISTENER --------------------

    private TTAdNative.FullScreenVideoAdListener mInterstitialAdListener = new TTAdNative.FullScreenVideoAdListener() {
        @Override
        public void onError(int code, String message) {
            Log.d("hf2017-ads", "插屏广告加载失败");
            mInterstitialError = true;
        }
        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            Log.d("hf2017-ads", "插屏广告加载成功");
            storeInterstitialAd(ad);
            mInterstitialError = false;
        }
        @Override
        public void onFullScreenVideoCached() {}
        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            Log.d("hf2017-ads", "插屏广告缓存成功");
            storeInterstitialAd(ad);
        }
        // Keeps the first ad delivered while the field is empty; the load and cached callbacks
        // both call this, and the later call returns early.
        public void storeInterstitialAd(TTFullScreenVideoAd ad) {
            if(mInterstitialAd != null)
                return;
            mInterstitialAd = ad;
            mInterstitialAd.setFullScreenVideoAdInteractionListener(mInterstitialLifeListener);
        }
    };

    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mInterstitialLifeListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        @Override
        public void onAdShow() {
            Log.d("hf2017-ads", "插屏广告展示成功");
        }

        @Override
        public void onAdVideoBarClick() {
            Log.d("hf2017-ads", "插屏广告被点击");
        }

        @Override
        public void onAdClose() {
            Log.d("hf2017-ads", "插屏广告关闭");
            // Starts preloading the next interstitial as soon as one closes.
            _this.loadInterstitialAd();
        }

        @Override
        public void onVideoComplete() {
            Log.d("hf2017-ads", "插屏广告播放完成");
        }

        @Override
        public void onSkippedVideo() {
            Log.d("hf2017-ads", "插屏广告点击跳过");
        }
    };

    public AdsMgr(Activity activity) {
        super(activity);
        Log.d("hf2017-ads", "实例化TapTap AdsMgr类...");
        _this = this;
    }

    /**
     * Attaches click/render and dislike callbacks, then renders; choosing a dislike reason hides
     * the whole banner root.
     */
    private void bindExpressBannerListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d("hf2017-ads", "模板banner被点击了");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d("hf2017-ads", "模板banner展示成功");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d("hf2017-ads", "模板banner渲染失败");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d("hf2017-ads", "模板banner渲染成功");
            }
        });
        ad.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                Log.d("hf2017-ads", "模板banner不感兴趣展示");
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                mExpressBannerView.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {

            }
        });
        ad.render();
    }

    /**
     * Rounds dp to the nearest pixel: at density 2.75, 90 dp gives 247.5 + 0.5 = 248 px and 320 dp
     * gives 880 px.
     */
    private int dp2px(Context ctx, float dp) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Inflates the banner layout once and overlays it on the activity content at full size, with
     * the root hidden until showBanner; the view is added even without a banner id. Config runs
     * before the load because the load uses the loader it creates.
     */
    private void initExpressBanner() {
        Log.d("hf2017-ads", "初始化模板Banner");
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
        //加入配置的xml文件；
        mExpressBannerView = ((LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.express_banner, null);
        mActivity.addContentView(mExpressBannerView, layoutParam);
        mExpressBannerContainer = mExpressBannerView.findViewById(R.id.template_banner_container);
        mExpressBannerContainer.setVisibility(View.VISIBLE);
        mExpressBannerView.setVisibility(View.GONE);
        initExpressBannerConfig();
        loadExpressBannerAd();
    }

    /**
     * Leaves mExpressBannerNative null when there is no banner id; each banner load path checks
     * mBannerId first.
     */
    private void initExpressBannerConfig() {
        if(mBannerId == null)
            return;
        mExpressBannerNative = TTAdMgr.getNative(mActivity.getApplicationContext());
    }

    /**
     * Creates the loader and starts the first preload only when an interstitial id exists;
     * otherwise mInterstitialError stays false, so showInterstitial returns without loading.
     */
    private void initInterstitialAd() {
        if(mInterstitialId == null)
            return;
        Log.d("hf2017-ads", "初始化插屏广告...");
        mInterstitialNative = TTAdMgr.getNative(mActivity.getApplicationContext());
        loadInterstitialAd();
    }

    /**
     * Only creates the loader; reward ads are requested in showRewardVideo.
     */
    private void initRewardVideoAd() {
        Log.d("hf2017-ads", "初始化激励视频, 不做任何处理，激励视频展示的时候才加载！");
        mRewardAdNative = TTAdMgr.getNative(mActivity.getApplicationContext());
    }

    /**
     * Requests one reward video for the given code id; results return through
     * rewardVideoAdListener.
     */
    private void loadAd(String codeId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        mRewardAdNative.loadRewardVideoAd(adSlot, rewardVideoAdListener);
    }

    private void loadExpressBannerAd() {
        Log.d("hf2017-ads", "请求模板Banner广告");
        if(mBannerId == null)
            return;
        // Clears the previous ad view first, so the container stays empty until the new ad
        // arrives.
        mExpressBannerContainer.removeAllViews();
        //设置广告id,请求条数,期望模板广告view的size,单位dp
        AdSlot adSlot = new AdSlot.Builder()
                .setAdCount(1)
                .setCodeId(mBannerId)
                .setImageAcceptedSize(dp2px(mActivity, 320), dp2px(mActivity, 90))
                .build();
        //请求广告
        mExpressBannerNative.loadBannerExpressAd(adSlot, expressBannerListener);
    }

    private void loadInterstitialAd() {
        Log.d("hf2017-ads", "加载插屏广告...");
        // Cleared before requesting so only a failure of this attempt marks it again.
        mInterstitialError = false;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mInterstitialId)
                .build();
        mInterstitialNative.loadFullScreenVideoAd(adSlot, mInterstitialAdListener);
    }

    @Override
    public void hideBanner() {
        super.hideBanner();
        Log.d("hf2017-ads", "隐藏模板Banner");
        if(mBannerId == null)
            return;
        // The root is hidden only when an ad exists; clearing the flag also keeps a load still in
        // flight from showing it.
        if(mExpressBannerAd != null)
            mExpressBannerView.setVisibility(View.GONE);
        mBannerNeedShow = false;
    }


    @Override
    public void initAds(String hfParams) {
        Log.d("hf2017-ads", "初始化广告参数...");
        // Base setup runs first; permission requests start next, but realInitAds runs without
        // waiting for their result.
        super.initAds(hfParams);
        requestPermissions();
        realInitAds();
    }

    @Override
    public void isRewardVideoLoaded() {
        // 不会做任何处理，回调true
        sendResult("isLoaded",0);
    }

    /**
     * Banner first, then the reward loader, then the interstitial preload; banner and interstitial
     * skip SDK setup when their id is null.
     */
    public void realInitAds() {
        initExpressBanner();
        initRewardVideoAd();
        initInterstitialAd();
    }

    /**
     * The callback for fresh results and the one for already-granted or cooling-down permissions
     * both call showSplashAd; waiting only logs.
     */
    public void requestPermissions() {
        CommonApp app = CommonApp.getApp();
        app.checkAndRequestPermissions(mActivity, new PermissionInterface() {
            /**
             * 权限刚刚刷新完毕，从系统拿到了最新的权限
             */
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                Log.d("hf2017-ads", "权限获取完成...");
                showSplashAd();
            }

            /**
             * 冷却时间中或者已经授予了所有权限
             */
            @Override
            public void onAlreadyGetAllPermissionsOrInColdTime() {
                Log.d("hf2017-ads", "冷却中或已获取所有权限...");
                showSplashAd();
            }

            /**
             * 正在等待权限请求结果
             */
            @Override
            public void onWaitPermissionsResult() {
                Log.d("hf2017-ads", "权限获取中...");
            }
        });
    }

    @Override
    public void showBanner() {
        super.showBanner();
        Log.d("hf2017-ads", "展示模板Banner");
        if(mBannerId == null)
            return;
        // Recorded before any load so the banner listener shows the ad when it arrives.
        mBannerNeedShow = true;
        if(mExpressBannerAd != null)
            mExpressBannerView.setVisibility(View.VISIBLE);
        else
            loadExpressBannerAd();
    }

    @Override
    public void showInterstitial() {
        super.showInterstitial();
        Log.d("hf2017-ads", "展示插屏广告 -- showInterstitial");
        // With no ad ready, retries the load only after a failure; a load still in flight is left
        // alone and this call shows nothing.
        if(mInterstitialAd == null) {
            if(mInterstitialError)
                loadInterstitialAd();
            return;
        }
        mInterstitialAd.showFullScreenVideoAd(mActivity);
        // Cleared after showing so the same ad is not shown twice; onAdClose then preloads the
        // next.
        mInterstitialAd = null;
    }

    @Override
    public void showRewardVideo() {
        // Reports -2 at once when no reward id is configured.
        if(mRewardId == null) {
            sendResult("isReward", -2);
            return;
        }
        // Resets the reward flag, then loads; the ad plays from the cached callback, so each call
        // triggers a fresh load and show.
        mRewardVideoCompleted = false;
        loadAd(mRewardId);
    }

    public void showSplashAd() {
        return;
    }
}
