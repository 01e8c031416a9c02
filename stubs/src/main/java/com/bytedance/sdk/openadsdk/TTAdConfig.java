package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ SDK's config (see TTAdSdk).
 */
public class TTAdConfig {

    private String mAppId;
    /**
     * Only the app id is read, by TTAdSdk.start; the other settings change nothing here, unlike
     * the real SDK, which applies them.
     */
    private String mAppName;
    private boolean mUseMediation;
    private boolean mDebug;
    private boolean mSupportMultiProcess;
    private TTCustomController mCustomController;

    public String getAppId() {
        return mAppId;
    }

    public static class Builder {
        private final TTAdConfig mConfig = new TTAdConfig();

        public Builder appId(String appId) {
            mConfig.mAppId = appId;
            return this;
        }

        public Builder appName(String appName) {
            mConfig.mAppName = appName;
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            mConfig.mUseMediation = useMediation;
            return this;
        }

        public Builder debug(boolean debug) {
            mConfig.mDebug = debug;
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            mConfig.mSupportMultiProcess = supportMultiProcess;
            return this;
        }

        public Builder customController(TTCustomController controller) {
            mConfig.mCustomController = controller;
            return this;
        }

        public TTAdConfig build() {
            return mConfig;
        }
    }
}
