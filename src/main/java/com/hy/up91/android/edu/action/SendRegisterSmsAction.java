/*
 * Asks AuthProvider to send a registration SMS code to a mobile number with a given SmsType, and
 * returns the string reply.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.nd.hy.android.auth.module.SmsType;
import com.nd.hy.android.hermes.frame.action.ResultAction;

import java.io.Serializable;

/**
 * 发送注册短信
 */
public class SendRegisterSmsAction implements ResultAction {
    private String mobile;
    private SmsType smsType;

    public SendRegisterSmsAction() {

    }

    public SendRegisterSmsAction(String mobile, SmsType smsType) {
        this.mobile = mobile;
        this.smsType = smsType;
    }

    /**
     * smsType is passed to AuthProvider unchanged. Both fields are null with the empty
     * constructor.
     */
    public String execute() throws Exception {
        return AuthProvider.INSTANCE.sendRegisterSmsCode(mobile, smsType);
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}
