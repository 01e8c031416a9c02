package com.tapsdk.antiaddiction;

/**
 * Stand-in for the TapTap anti-addiction config; the TapTap SDK is not served here (see
 * com.tapsdk.antiaddictionui.AntiAddictionUIKit).
 */
public class Config {

    private String mClientId;
    private boolean mShowSwitchAccount;

    public static class Builder {
        private final Config mConfig = new Config();

        public Builder withClientId(String clientId) {
            mConfig.mClientId = clientId;
            return this;
        }

        public Builder showSwitchAccount(boolean show) {
            mConfig.mShowSwitchAccount = show;
            return this;
        }

        public Config build() {
            return mConfig;
        }
    }
}
