/*
 * Action that fetches Coupons from CouponApi with a user id, a status and paging values; execute
 * returns fetch's result.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.Coupons;
import com.nd.android.lesson.service.api.request.CouponApi;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

public class CouponsAction implements Action {
    private int userId;
    private int status;
    private int page;
    private int pageSize;

    public CouponsAction() {
    }

    /**
     * fetch passes these four values in this same order.
     */
    public CouponsAction(int userId, int status, int page, int pageSize) {
        this.userId = userId;
        this.status = status;
        this.page = page;
        this.pageSize = pageSize;
    }

    public Coupons fetch() throws Exception {
        return CouponApi.getCoupons(userId, status, page, pageSize);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetch();
    }
}
