/*
 * Launcher activity that asks the ad SDK for a splash ad and leaves for the game by one of two
 * paths: a load failure, or the close of an ad that was rendered. Both paths end in goOn, which
 * starts the main activity only if CommonApp has not yet recorded one, then finishes this
 * activity. A successful load alone changes nothing on screen; only the render callback puts the
 * ad's view into the container.
 */
package cn.selmeza.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import cn.selmeza.common.CommonApp;
import cn.selmeza.common.MainActivity;
import cn.selmeza.flavors.R;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * The launcher: shows a CSJ splash ad, then goes on to the game when the ad closes or fails to load.
 */
public class CSJSplashActivity extends Activity {

    private FrameLayout mSplashContainer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // Looked up right after setContentView, so the render callback, which arrives later, has a
        // container to fill.
        mSplashContainer = findViewById(R.id.splash_container);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getString(R.string.splash_id))
                .build();
        TTAdMgr.getNative(this).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {
                Log.d("hf2017-ads", "开屏广告加载成功");
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // ColdStartTest counts this message by its leading text, so changing that text
                // breaks the test.
                Log.d("hf2017-ads", "开屏广告加载失败 code " + error.getCode() + ";msg " + error.getMsg());
                goOn();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                // This listener is the only link from a rendered ad's close to goOn; without it a
                // shown ad would leave the player on the splash.
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        Log.d("hf2017-ads", "开屏广告展示");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        Log.d("hf2017-ads", "开屏广告关闭 " + closeType);
                        goOn();
                    }
                });
                // Cleared first so the container holds only this ad's view, even if a render
                // arrives more than once.
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(ad.getSplashView());
            }
        }, 3500);
    }

    // The cold start goes on into the game; the hot start returns to the game that is already there.
    private void goOn() {
        if (!CommonApp.getApp().isMainActivityCreated()) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
