/*
 * Checks a code through ValidationService and returns its Boolean verdict as the result.
 */
package com.hy.up91.android.edu.action;

import com.nd.hy.android.hermes.frame.action.ResultAction;

import java.io.Serializable;

public class ValidateCodeAction implements ResultAction {
    private String code;

    public ValidateCodeAction() {

    }

    public ValidateCodeAction(String code) {
        this.code = code;
    }

    /**
     * The return type is a Boolean object, so a null from the service passes through unchanged.
     * code is null with the empty constructor.
     */
    public Boolean execute() throws Exception {
        return com.hy.up91.android.edu.service.biz.ValidationService.validateCode(code);
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}
