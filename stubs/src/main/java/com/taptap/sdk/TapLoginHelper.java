package com.taptap.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for TapTap's sign-in service, which is not served here and not rebuilt: a login after
 * init succeeds with a new token, one before init fails; logout clears it.
 */
public final class TapLoginHelper {

    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken token);

        void onLoginCancel();

        void onLoginError(AccountGlobalError error);
    }

    private static String sClientId = null;
    private static TapLoginResultCallback sCallback = null;
    private static AccessToken sToken = null;

    private TapLoginHelper() {
    }

    public static void init(Context context, String clientId) {
        sClientId = clientId;
    }

    public static void registerLoginCallback(TapLoginResultCallback callback) {
        sCallback = callback;
    }

    public static void startTapLogin(Activity activity, String... permissions) {
        if (sCallback == null) {
            return;
        }
        if (sClientId == null) {
            sCallback.onLoginError(new AccountGlobalError(-1, "not initialised"));
            return;
        }
        sToken = new AccessToken(UUID.randomUUID().toString(), permissions);
        sCallback.onLoginSuccess(sToken);
    }

    public static AccessToken getCurrentProfile() {
        return sToken;
    }

    public static void logout() {
        sToken = null;
    }
}
