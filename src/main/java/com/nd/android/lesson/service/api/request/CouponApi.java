/*
 * Queries for the server's coupon list. Three of the four overloads use the signed-in uid, read at
 * call time. Each passes null for the filters it doesn't take, and Retrofit leaves a null query
 * out of the URL.
 */
package com.nd.android.lesson.service.api.request;

import com.hy.up91.android.edu.base.BizException;
import com.nd.android.lesson.model.Coupons;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.AssistModule;

/**
 * 优惠券接口：当前用户的优惠券
 */
public class CouponApi {

    public static Coupons getCoupons(int pageSize, int page) throws BizException {
        return AppClient.INSTANCE.getApi().getCoupons(userId(), page, pageSize, null, null, null);
    }

    /**
     * The int status is boxed into the nullable Integer, so this overload always filters by
     * status.
     */
    public static Coupons getCoupons(int pageSize, int page, int status) throws BizException {
        return AppClient.INSTANCE.getApi().getCoupons(userId(), page, pageSize, status, null, null);
    }

    /**
     * The given user's coupons of the status.
     */
    public static Coupons getCoupons(int userId, int status, int page, int pageSize) throws BizException {
        // Unlike the other overloads, this one sends the caller's userId instead of the signed-in
        // one, and its arguments run status, page, size.
        return AppClient.INSTANCE.getApi().getCoupons(userId, page, pageSize, status, null, null);
    }

    /**
     * Those of the status that can be used for the course at the price (in cents).
     */
    public static Coupons getCoupons(int pageSize, int page, int status, long courseId, int price) throws BizException {
        // Sets all three filters: status, course and price.
        return AppClient.INSTANCE.getApi().getCoupons(userId(), page, pageSize, status, courseId, price);
    }

    private static long userId() {
        return AssistModule.INSTANCE.getUid();
    }
}
