package com.tapsdk.antiaddictionui;

import java.util.Map;

/**
 * Stand-in for the TapTap anti-addiction callback (see AntiAddictionUIKit).
 */
public interface AntiAddictionUICallback {
    void onCallback(int code, Map<String, Object> extra);
}
