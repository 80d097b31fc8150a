/*
 * Action that fetches Coupons from CouponApi, choosing among three getCoupons overloads by which
 * fields are set; execute returns fetch's result.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.Coupons;
import com.nd.android.lesson.service.api.request.CouponApi;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

public class CouponsQueryAction implements Action {
    private int pageSize;
    private int page;
    /**
     * -1 marks the status as unset, and the two-argument constructor keeps that value.
     */
    private int status = -1;
    private long courseId;
    private int price;

    public CouponsQueryAction(){

    }

    public CouponsQueryAction(int pageSize, int page) {
        this.pageSize = pageSize;
        this.page = page;
    }

    public CouponsQueryAction(int pageSize, int page, int status, long courseId, int price) {
        this.pageSize = pageSize;
        this.page = page;
        this.status = status;
        this.courseId = courseId;
        this.price = price;
    }

    public Coupons fetch() throws Exception {
        // Both courseId and price must be nonzero for the five-value call; e.g. (10, 1, 2, 0, 500)
        // has courseId 0, so it falls through, and because status 2 is not -1 the three-value call
        // is made and the price is dropped.
        if(courseId != 0 && price != 0){
            return CouponApi.getCoupons(pageSize, page, status, courseId, price);
        }
        if(status == -1){
            return CouponApi.getCoupons(pageSize,page);
        }
        return CouponApi.getCoupons(pageSize,page,status);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetch();
    }
}
