package com.taptap.sdk;

/**
 * Stand-in for a TapTap login error (see TapLoginHelper).
 */
public class AccountGlobalError {

    private final int mCode;
    private final String mMessage;

    public AccountGlobalError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
