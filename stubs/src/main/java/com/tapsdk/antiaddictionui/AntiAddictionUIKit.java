package com.tapsdk.antiaddictionui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tapsdk.antiaddiction.Config;

import java.util.HashMap;

/**
 * Stand-in for TapTap's anti-addiction service, which is not served here and not rebuilt: a
 * started player with an id is cleared to play (code 500), exit answers 1000. sendPlayerAction,
 * called by a test, sends another code through the kept callback, as the real window does when the
 * player acts in it.
 */
public final class AntiAddictionUIKit {

    public static final int CODE_LOGIN_SUCCESS = 500;
    public static final int CODE_EXITED = 1000;

    private static Config sConfig = null;
    private static AntiAddictionUICallback sCallback = null;
    private static String sUserId = null;
    private static boolean sGameEntered = false;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private AntiAddictionUIKit() {
    }

    public static void init(Activity activity, Config config) {
        sConfig = config;
    }

    public static void setAntiAddictionCallback(AntiAddictionUICallback callback) {
        sCallback = callback;
    }

    public static void startupWithTapTap(Activity activity, String userId) {
        if (sConfig == null || userId == null || userId.isEmpty()) {
            return;
        }
        sUserId = userId;
        sendPlayerAction(CODE_LOGIN_SUCCESS);
    }

    public static void exit() {
        sUserId = null;
        sGameEntered = false;
        sendPlayerAction(CODE_EXITED);
    }

    public static void enterGame() {
        sGameEntered = true;
    }

    public static boolean isGameEntered() {
        return sGameEntered;
    }

    public static String getCurrentUserId() {
        return sUserId;
    }

    public static void sendPlayerAction(final int code) {
        final AntiAddictionUICallback callback = sCallback;
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCallback(code, new HashMap<String, Object>());
                }
            }
        });
    }
}
