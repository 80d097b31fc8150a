/*
 * Action that fetches UserAccountInfo from PayApi for a course and a total price; execute returns
 * fetch's result.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.UserAccountInfo;
import com.nd.android.lesson.service.api.request.PayApi;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

public class UserAccountInfoAction implements Action {

    private long courseId;
    private int totalPrice;

    public UserAccountInfoAction() {
    }

    /**
     * fetch passes courseId and then totalPrice, as received here.
     */
    public UserAccountInfoAction(long courseId, int totalPrice) {
        this.courseId = courseId;
        this.totalPrice = totalPrice;
    }

    public UserAccountInfo fetch() throws Exception {
        return PayApi.getUserAccountInfo(courseId, totalPrice);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetch();
    }
}
