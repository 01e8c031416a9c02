package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ SDK's dislike dialog (see TTAdSdk).
 */
public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
