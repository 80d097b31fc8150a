/*
 * Registers through AuthProvider with a mobile number, password and code, and returns the string
 * the call gives.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.nd.hy.android.hermes.frame.action.ResultAction;

import java.io.Serializable;

/**
 * 手机注册
 */
public class RegisterByMobileAction implements ResultAction {
    private String mobile;
    private String password;
    private String code;

    public RegisterByMobileAction() {

    }

    public RegisterByMobileAction(String mobile, String password, String code) {
        this.mobile = mobile;
        this.password = password;
        this.code = code;
    }

    public String execute() throws Exception {
        // The call takes mobile, code, password and then null, while the constructor takes mobile,
        // password, code. Swapping the two orders would send the password as the code.
        return AuthProvider.INSTANCE.registByMobileToken(mobile, code, password, null);
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}
