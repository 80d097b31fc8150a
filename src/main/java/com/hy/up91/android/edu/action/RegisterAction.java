/*
 * Registers an account with an email, username and password. It first gets a registration session
 * id from AuthProvider, then calls register with it and returns the response string.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.nd.hy.android.hermes.frame.action.ResultAction;

import java.io.Serializable;

public class RegisterAction implements ResultAction {
    private String email;
    private String username;
    private String password;

    public RegisterAction() {

    }

    public RegisterAction(String email, String username, String password) {
        this.email = email;
        this.username = username;
        this.password = password;
    }

    public String execute() throws Exception {
        // Must come first, because the register call needs this id.
        String sessionId = AuthProvider.INSTANCE.getRegisterUserSessionId();

        // Argument order is username, sessionId, password, email, then three nulls. This differs
        // from the constructor's order of email, username, password, so keep it when editing.
        return AuthProvider.INSTANCE
                .register(username, sessionId, password, email, null, null, null)
                .getResponse();
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}
