/*
 * Asks AuthProvider to send a registration SMS code using a token instead of a mobile number, and
 * returns the string reply.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.nd.hy.android.hermes.frame.action.ResultAction;

import java.io.Serializable;

/**
 * 发送注册短信
 */
public class SendRegisterSmsByTokenAction implements ResultAction {
    private String token;

    public SendRegisterSmsByTokenAction() {

    }

    public SendRegisterSmsByTokenAction(String token) {
        this.token = token;
    }

    /**
     * token is null when the empty constructor was used, and it is passed on unchanged.
     */
    public String execute() throws Exception {
        return AuthProvider.INSTANCE.sendRegisterSmsCodeByToken(token);
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}
