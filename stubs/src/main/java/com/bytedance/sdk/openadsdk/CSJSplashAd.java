package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

/**
 * Stand-in for a CSJ splash ad (see TTAdSdk): its view is a plain placeholder that, once shown,
 * closes by itself after a countdown.
 */
public class CSJSplashAd {

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public static final long COUNTDOWN_MS = 3000;
    public static final int CLOSE_TYPE_COUNT_DOWN_OVER = 2;

    private final View mView;
    private SplashAdListener mListener;

    CSJSplashAd(Context context, final Handler handler) {
        mView = new View(context);
        mView.setBackgroundColor(Color.rgb(33, 150, 243));
        // Once attached, the blue placeholder closes by countdown after three seconds, never by
        // skip or click, unlike a real splash ad, which shows a served creative.
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                mListener.onSplashAdShow(CSJSplashAd.this);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onSplashAdClose(CSJSplashAd.this, CLOSE_TYPE_COUNT_DOWN_OVER);
                    }
                }, COUNTDOWN_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getSplashView() {
        return mView;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        mListener = listener;
    }
}
