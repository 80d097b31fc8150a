/*
 * Fetches an auth token from AuthProvider's user-auth object and returns it as the result. The
 * call uses the application context and app settings from Config.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.nd.hy.android.hermes.frame.action.ResultAction;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;

import java.io.Serializable;

public class FetchAuthTokenAction implements ResultAction {
    public String execute() throws Exception {
        // Config.getSolution() is read on every call, so the solution current at that moment is
        // used. The last argument is passed as null.
        return AuthProvider.INSTANCE.getUserAuth().fetchAuthToken(
                AppContextHolder.getContext(), Config.APP_ID, Config.getSolution(), null
        );
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}
