package com.hy.up91.android.edu.service.auth;

import android.content.Context;

import com.nd.hy.android.auth.api.AuthApiImpl;
import com.nd.hy.android.auth.auth.AuthSessionStore;

/**
 * The signed-in user's authorization at the auth server. The solution and source the callers
 * pass don't change what the server is asked.
 */
public class UserAuth {

    private final AuthApiImpl api;

    UserAuth(AuthApiImpl api) {
        this.api = api;
    }

    /**
     * The user's access token as the auth server confirms it; null when there is none.
     */
    public String fetchAuthToken(Context context, String clientId, int solution, String source) throws Exception {
        return api.verifyAuth(new AuthSessionStore(context).getUserAccessToken());
    }

    /**
     * A new access token for the user, granted for its refresh token.
     */
    public String fetchUserAuth(Context context, String clientId, int clientType, int solution, String source) throws Exception {
        return api.renewToken(context, clientType, clientId);
    }
}
