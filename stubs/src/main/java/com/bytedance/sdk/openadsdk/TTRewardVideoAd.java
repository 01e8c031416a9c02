package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * Stand-in for a CSJ reward video (see TTAdSdk): a shown video plays through on the main looper.
 * closeNextBeforeReward, called by a test, makes the next shown video close before its reward.
 */
public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    private static boolean sCloseNextBeforeReward = false;

    private final Handler mHandler;
    private RewardAdInteractionListener mListener;

    TTRewardVideoAd(Handler handler) {
        mHandler = handler;
    }

    public static void closeNextBeforeReward() {
        sCloseNextBeforeReward = true;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * The whole run comes in one main-looper post, with reward type 0 and an empty bundle, and
     * onRewardVerify is never called, unlike the real ad, which plays a served video.
     */
    public void showRewardVideoAd(Activity activity) {
        final boolean skipped = sCloseNextBeforeReward;
        sCloseNextBeforeReward = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onAdShow();
                if (skipped) {
                    mListener.onSkippedVideo();
                } else {
                    mListener.onVideoComplete();
                    mListener.onRewardArrived(true, 0, new Bundle());
                }
                mListener.onAdClose();
            }
        });
    }
}
