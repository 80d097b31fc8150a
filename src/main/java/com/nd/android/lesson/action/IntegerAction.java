/*
 * Action that returns the Integer from IntegerApi.getInteger; it takes no parameters.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.service.api.request.IntegerApi;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

public class IntegerAction implements Action {

    public IntegerAction() {
    }

    public Integer fetch() throws Exception {
        return IntegerApi.getInteger();
    }

    @Override
    public Serializable execute() throws Exception {
        return fetch();
    }
}
