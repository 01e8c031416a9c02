package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's analytics SDK. The SDK is served (com.umeng.umsdk:common 9.8.9 and apm
 * 1.8.0), but its classes fail bytecode verification on the JVM that runs the app here, so this
 * keeps the settings it is given and logs them. Only the members that the app calls are here.
 */
public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String sAppKey = null;
    private static String sChannel = null;
    private static boolean sInited = false;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
        Log.i("UMConfigure", "preInit " + appKey + " " + channel);
        sAppKey = appKey;
        sChannel = channel;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init " + appKey + " " + channel + " " + deviceType);
        sAppKey = appKey;
        sChannel = channel;
        sInited = true;
    }

    public static boolean getInitStatus() {
        return sInited;
    }

    public static String getAppKey() {
        return sAppKey;
    }

    public static String getChannel() {
        return sChannel;
    }
}
