/*
 * Logs in with a username and password through AuthProvider, using the current solution from
 * Config. It returns the string the login gives.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.nd.hy.android.hermes.frame.action.ResultAction;

import java.io.Serializable;

public class LoginAction implements ResultAction {
    private String username;
    private String password;

    public LoginAction() {

    }

    public LoginAction(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /**
     * Both credentials are null if the empty constructor was used. No captcha or session id is
     * sent, unlike LoginWithSessionAction.
     */
    public String execute() throws Exception {
        return AuthProvider.INSTANCE.login(username, password, Config.getSolution());
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}
