package com.taptap.sdk;

/**
 * Stand-in for a TapTap login token (see TapLoginHelper).
 */
public class AccessToken {

    private final String mToken;
    private final String[] mScopes;

    public AccessToken(String token, String[] scopes) {
        mToken = token;
        mScopes = scopes;
    }
}
