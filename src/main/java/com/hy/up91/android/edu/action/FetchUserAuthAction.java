/*
 * Fetches user auth from AuthProvider's user-auth object and returns the resulting string. The
 * call uses the application context and the app id, app client and solution from Config.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.nd.hy.android.hermes.frame.action.ResultAction;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;

import java.io.Serializable;

public class FetchUserAuthAction implements ResultAction {

    public String execute() throws Exception {
        // Unlike FetchAuthTokenAction, this also sends Config.APP_CLIENT. The solution is read at
        // call time, and the last argument is null.
        return AuthProvider.INSTANCE.getUserAuth().fetchUserAuth(
                AppContextHolder.getContext(),
                Config.APP_ID, Config.APP_CLIENT, Config.getSolution(), null
        );
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}
