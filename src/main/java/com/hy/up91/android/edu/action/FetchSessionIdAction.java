/*
 * Gets a session id string from ConfigService and returns it as the result. The action holds no
 * fields, so every run makes the same call.
 */
package com.hy.up91.android.edu.action;

import com.nd.hy.android.hermes.frame.action.ResultAction;

import java.io.Serializable;

public class FetchSessionIdAction implements ResultAction {

    public String execute() throws Exception {
        return com.hy.up91.android.edu.service.biz.ConfigService.getSessionId();
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}
