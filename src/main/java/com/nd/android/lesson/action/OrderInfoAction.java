/*
 * Action that sends an OrderInfoRequest to PayApi and returns its OrderInfoResponse; execute
 * returns fetch's result.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.OrderInfoRequest;
import com.nd.android.lesson.model.OrderInfoResponse;
import com.nd.android.lesson.service.api.request.PayApi;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

public class OrderInfoAction implements Action {
    private OrderInfoRequest request;

    /**
     * Without arguments the request stays null and is passed on as it is.
     */
    public OrderInfoAction() {
    }

    public OrderInfoAction(OrderInfoRequest request) {
        this.request = request;
    }

    public OrderInfoResponse fetch() throws Exception {
        return PayApi.getOrderInfo(request);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetch();
    }
}
