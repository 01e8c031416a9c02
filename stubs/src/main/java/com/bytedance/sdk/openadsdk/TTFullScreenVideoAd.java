package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for a CSJ full-screen video (see TTAdSdk): a shown video plays through on the main
 * looper.
 */
public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final Handler mHandler;
    private FullScreenVideoAdInteractionListener mListener;

    TTFullScreenVideoAd(Handler handler) {
        mHandler = handler;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * Show, complete and close come in one main-looper post with no video and no skip, unlike the
     * real ad, which plays a video.
     */
    public void showFullScreenVideoAd(Activity activity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onAdShow();
                mListener.onVideoComplete();
                mListener.onAdClose();
            }
        });
    }
}
