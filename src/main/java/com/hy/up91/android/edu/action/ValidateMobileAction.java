/*
 * Checks a mobile number through AuthProvider.mobileValid and returns the string it gives, not a
 * boolean, as the result.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.nd.hy.android.hermes.frame.action.ResultAction;

import java.io.Serializable;

/**
 * 校验手机号码
 */
public class ValidateMobileAction implements ResultAction {
    private String mobile;

    public ValidateMobileAction() {

    }

    public ValidateMobileAction(String mobile) {
        this.mobile = mobile;
    }

    /**
     * The caller has to read the returned string to learn the outcome. mobile is null if the empty
     * constructor was used.
     */
    public String execute() throws Exception {
        return AuthProvider.INSTANCE.mobileValid(mobile);
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}
