package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for a CSJ express (template) ad (see TTAdSdk): its view is a plain placeholder.
 */
public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final View mView;
    private ExpressAdInteractionListener mListener;
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;
    private int mSlideIntervalTime;

    TTNativeExpressAd(Context context) {
        mView = new View(context);
        mView.setBackgroundColor(Color.rgb(255, 193, 7));
    }

    public View getExpressAdView() {
        return mView;
    }

    public void setSlideIntervalTime(int intervalTime) {
        mSlideIntervalTime = intervalTime;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        mDislikeCallback = callback;
    }

    /**
     * Succeeds at once with the view's current size, which is 0 by 0 before layout, unlike the
     * real ad, which renders a served template.
     */
    public void render() {
        mListener.onRenderSuccess(mView, mView.getWidth(), mView.getHeight());
    }

    public void destroy() {
        // A placeholder holds nothing to free.
    }
}
