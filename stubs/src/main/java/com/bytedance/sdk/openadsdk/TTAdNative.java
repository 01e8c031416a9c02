package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the CSJ SDK's ad loader (see TTAdSdk). Every answer comes later on the main looper.
 * A request fails when the SDK has not started or the code id is empty.
 */
public class TTAdNative {

    public interface CommonListener {
        void onError(int code, String message);
    }

    public interface RewardVideoAdListener extends CommonListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener extends CommonListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener extends CommonListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);
    }

    private static final int ERROR_NOT_STARTED = 4001;
    private static final int ERROR_NO_CODE_ID = 4002;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        mContext = context;
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        answer(adSlot, listener, new Runnable() {
            @Override
            public void run() {
                TTRewardVideoAd ad = new TTRewardVideoAd(mHandler);
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached(ad);
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
        answer(adSlot, listener, new Runnable() {
            @Override
            public void run() {
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd(mHandler);
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached(ad);
            }
        });
    }

    public void loadBannerExpressAd(AdSlot adSlot, final NativeExpressAdListener listener) {
        answer(adSlot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(mContext)));
            }
        });
    }

    public void loadSplashAd(AdSlot adSlot, final CSJSplashAdListener listener, int timeout) {
        answer(adSlot, new CommonListener() {
            @Override
            public void onError(int code, String message) {
                listener.onSplashLoadFail(new CSJAdError(code, message));
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onSplashLoadSuccess();
                listener.onSplashRenderSuccess(new CSJSplashAd(mContext, mHandler));
            }
        });
    }

    // Answers later on the main looper: the error when the request fails, else the loaded ad.
    private void answer(AdSlot adSlot, final CommonListener listener, Runnable onLoaded) {
        final CSJAdError error = check(adSlot);
        mHandler.post(error == null ? onLoaded : new Runnable() {
            @Override
            public void run() {
                listener.onError(error.getCode(), error.getMsg());
            }
        });
    }

    /**
     * Only SDK start and a non-empty code id are checked, with this stub's own codes 4001 and
     * 4002. No request goes out and the splash timeout is ignored, unlike the real SDK, which
     * fetches ads over the network and can fail for other reasons.
     */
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
