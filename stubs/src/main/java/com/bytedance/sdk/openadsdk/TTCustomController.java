package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

/**
 * Stand-in for the CSJ SDK's privacy controller (see TTAdSdk).
 */
public abstract class TTCustomController {

    public abstract MediationPrivacyConfig getMediationPrivacyConfig();
}
