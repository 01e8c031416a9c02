package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

/**
 * Stand-in for the CSJ SDK's ad loader (see TTAdSdk). Every answer comes later on the main looper.
 * A request fails when the SDK has not started or the code id is empty.
 */
public class TTAdNative {

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(java.util.List<TTNativeExpressAd> ads);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);
    }

    public static final int ERROR_NOT_STARTED = 4001;
    public static final int ERROR_NO_CODE_ID = 4002;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        mContext = context;
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        final CSJAdError error = check(adSlot);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error.getCode(), error.getMsg());
                    return;
                }
                TTRewardVideoAd ad = new TTRewardVideoAd(mHandler);
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached(ad);
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
        final CSJAdError error = check(adSlot);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error.getCode(), error.getMsg());
                    return;
                }
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd(mHandler);
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached(ad);
            }
        });
    }

    public void loadBannerExpressAd(AdSlot adSlot, final NativeExpressAdListener listener) {
        final CSJAdError error = check(adSlot);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error.getCode(), error.getMsg());
                    return;
                }
                listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(mContext)));
            }
        });
    }

    public void loadSplashAd(AdSlot adSlot, final CSJSplashAdListener listener, int timeout) {
        final CSJAdError error = check(adSlot);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onSplashLoadFail(error);
                    return;
                }
                listener.onSplashLoadSuccess();
                listener.onSplashRenderSuccess(new CSJSplashAd(mContext, mHandler));
            }
        });
    }

    private static CSJAdError check(AdSlot adSlot) {
        if (!TTAdSdk.isSdkReady()) {
            return new CSJAdError(ERROR_NOT_STARTED, "the SDK has not started");
        }
        if (adSlot.getCodeId() == null || adSlot.getCodeId().isEmpty()) {
            return new CSJAdError(ERROR_NO_CODE_ID, "no code id");
        }
        return null;
    }
}
