package com.bytedance.sdk.openadsdk.mediation.init;

/**
 * Stand-in for the CSJ SDK's privacy settings (see com.bytedance.sdk.openadsdk.TTAdSdk).
 */
public abstract class MediationPrivacyConfig {

    public abstract boolean isLimitPersonalAds();

    public abstract boolean isProgrammaticRecommend();
}
