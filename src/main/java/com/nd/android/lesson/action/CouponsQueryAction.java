package com.nd.android.lesson.action;

import com.nd.android.lesson.model.Coupons;
import com.nd.android.lesson.service.api.request.CouponApi;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

public class CouponsQueryAction implements Action {
    private int userId;
    private int page;
    private int status = -1;
    private long couponId;
    private int pageSize;

    public CouponsQueryAction(){

    }

    public CouponsQueryAction(int userId, int page) {
        this.userId = userId;
        this.page = page;
    }

    public CouponsQueryAction(int userId, int page, int status, long couponId, int pageSize) {
        this.userId = userId;
        this.page = page;
        this.status = status;
        this.couponId = couponId;
        this.pageSize = pageSize;
    }

    public Coupons fetch() throws Exception {
        if(couponId != 0 && pageSize != 0){
            return CouponApi.getCoupons(userId, page, status, couponId,pageSize);
        }
        if(status == -1){
            return CouponApi.getCoupons(userId,page);
        }
        return CouponApi.getCoupons(userId,page,status);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetch();
    }
}
