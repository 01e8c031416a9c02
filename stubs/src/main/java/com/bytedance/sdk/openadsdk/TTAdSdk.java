package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the CSJ ad SDK, which no registry here serves and which is not rebuilt: it keeps the
 * config, starts when the config has an app id, and hands out loaders that answer with placeholder
 * ads. Only the members that the app calls are here.
 */
public final class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static TTAdConfig sConfig = null;
    private static boolean sStarted = false;
    private static final TTAdManager sManager = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
    }

    public static void start(Callback callback) {
        if (sConfig == null || sConfig.getAppId() == null || sConfig.getAppId().isEmpty()) {
            callback.fail(4000, "no app id");
            return;
        }
        sStarted = true;
        callback.success();
    }

    public static boolean isSdkReady() {
        return sStarted;
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }
}
