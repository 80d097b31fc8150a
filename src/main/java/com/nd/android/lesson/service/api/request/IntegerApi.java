package com.nd.android.lesson.service.api.request;

import com.hy.up91.android.edu.base.BizException;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.AssistModule;

/**
 * 优惠券数量
 */
public class IntegerApi {

    /**
     * @return the number of the signed-in user's coupons, of every status
     */
    public static Integer getInteger() throws BizException {
        long userId = AssistModule.INSTANCE.getUid();
        return AppClient.INSTANCE.getApi().getCouponCount(userId);
    }
}
