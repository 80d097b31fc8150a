/*
 * Action that asks BooleanQueryApi for a Boolean about the stored userId; execute returns it
 * through fetch.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.service.api.request.BooleanQueryApi;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

public class BooleanQueryAction implements Action {
    private long userId;

    /**
     * Without arguments userId stays 0.
     */
    public BooleanQueryAction() {
    }

    public BooleanQueryAction(long userId) {
        this.userId = userId;
    }

    public Boolean fetch() throws Exception {

        return BooleanQueryApi.query(userId);

    }

    @Override
    public Serializable execute() throws Exception {
        return fetch();
    }
}
