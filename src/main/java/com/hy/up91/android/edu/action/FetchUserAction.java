/*
 * Looks up a user by username through UserService and returns the string it gives as the result.
 */
package com.hy.up91.android.edu.action;

import com.nd.hy.android.hermes.frame.action.ResultAction;

import java.io.Serializable;

public class FetchUserAction implements ResultAction {
    private String username;

    public FetchUserAction() {

    }

    public FetchUserAction(String username) {
        this.username = username;
    }

    /**
     * username is null if the empty constructor was used, and it is passed on unchanged.
     */
    public String execute() throws Exception {
        return com.hy.up91.android.edu.service.biz.UserService.fetchUser(username);
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}
