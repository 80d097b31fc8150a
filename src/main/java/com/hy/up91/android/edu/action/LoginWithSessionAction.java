/*
 * Logs in with a username, password and captcha and returns the response string. It first gets a
 * user session id from AuthProvider, then sends that id with the login.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.nd.hy.android.hermes.frame.action.ResultAction;

import java.io.Serializable;

public class LoginWithSessionAction implements ResultAction {
    private String username;
    private String password;
    private String captcha;

    public LoginWithSessionAction() {

    }

    public LoginWithSessionAction(String username, String password, String captcha) {
        this.username = username;
        this.password = password;
        this.captcha = captcha;
    }

    public String execute() throws Exception {
        // Must be fetched before the login call, because login takes it as an argument. The two
        // are separate calls on AuthProvider.
        String userSessionId = AuthProvider.INSTANCE.getUserSessionId();

        // The last argument is null. Only getResponse() of the login result is returned to the
        // caller.
        return AuthProvider.INSTANCE
                .login(username, password, captcha, userSessionId, Config.getSolution(), null)
                .getResponse();
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}
