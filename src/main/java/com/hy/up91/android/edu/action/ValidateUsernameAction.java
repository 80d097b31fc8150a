/*
 * Checks a username through AuthProvider.usernameValid and returns its string reply as the result.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.nd.hy.android.hermes.frame.action.ResultAction;

import java.io.Serializable;

/**
 * 用户名验证
 */
public class ValidateUsernameAction implements ResultAction {
    private String username;

    public ValidateUsernameAction() {

    }

    public ValidateUsernameAction(String username) {
        this.username = username;
    }

    /**
     * Follows the same pattern as ValidateMobileAction: the verdict is a string, not a Boolean.
     * username is null when the empty constructor was used.
     */
    public String execute() throws Exception {
        return AuthProvider.INSTANCE.usernameValid(username);
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}
