package com.nd.android.lesson.action;

import com.nd.android.lesson.model.UserAccountInfo;
import com.nd.android.lesson.service.api.request.PayApi;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

public class UserAccountInfoAction implements Action {

    private long userId;
    private int accountType;

    public UserAccountInfoAction() {
    }

    public UserAccountInfoAction(long userId, int accountType) {
        this.userId = userId;
        this.accountType = accountType;
    }

    public UserAccountInfo fetch() throws Exception {
        return PayApi.getUserAccountInfo(userId, accountType);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetch();
    }
}
