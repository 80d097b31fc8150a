/*
 * Exchanges a mobile number, captcha and session id for a mobile registration token from
 * AuthProvider and returns the token string.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.nd.hy.android.hermes.frame.action.ResultAction;

import java.io.Serializable;

/**
 * 获取手机注册的token
 */
public class FetchMobileRegisterTokenAction implements ResultAction {
    private String mobile;
    private String captcha;
    private String sessionId;

    public FetchMobileRegisterTokenAction() {

    }

    public FetchMobileRegisterTokenAction(String mobile, String captcha, String sessionId) {
        this.mobile = mobile;
        this.captcha = captcha;
        this.sessionId = sessionId;
    }

    /**
     * The three strings are passed in constructor order. Each is null if the empty constructor was
     * used, and how that is handled is left to AuthProvider.
     */
    public String execute() throws Exception {
        return AuthProvider.INSTANCE.getMobileRegisterToken(mobile, captcha, sessionId);
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}
