package com.nd.hy.android.auth.utils;

import android.app.Activity;

import com.nd.hy.android.auth.api.AuthApiImpl;
import com.nd.hy.android.auth.auth.AuthSessionStore;

/**
 * Checks the stored session with the auth server at start.
 */
public final class AuthUtil {

    private AuthUtil() {
    }

    /**
     * The stored user token while the server still accepts it, renewed with the refresh token
     * when it doesn't; null without a usable session. Blocks on the network.
     */
    public static String getAuthInfo(Activity activity, String appId, int clientType) {
        AuthApiImpl api = new AuthApiImpl();
        String token = new AuthSessionStore(activity).getUserAccessToken();
        if (token == null) {
            return null;
        }
        try {
            return api.verifyAuth(token);
        } catch (Exception expired) {
            try {
                return api.renewToken(activity, clientType, appId);
            } catch (Exception unusable) {
                return null;
            }
        }
    }
}
