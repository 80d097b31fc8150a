package com.nd.android.lesson.service.api.request;

import com.hy.up91.android.edu.base.BizException;
import com.nd.android.lesson.model.OrderInfoRequest;
import com.nd.android.lesson.model.OrderInfoResponse;
import com.nd.android.lesson.model.UserAccountInfo;
import com.nd.android.lesson.model.WechatPayInfo;
import com.nd.android.lesson.model.WechatPayOrder;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.AssistModule;

/**
 * 支付接口：账户余额与优惠券、下单、微信预支付
 */
public class PayApi {

    /**
     * The user's coin balance, and the best coupon usable for the course at the total price (in
     * cents).
     */
    public static UserAccountInfo getUserAccountInfo(long courseId, int totalPrice) throws BizException {
        return AppClient.INSTANCE.getApi().getUserAccountInfo(userId(), courseId, totalPrice);
    }

    /**
     * Places the order of the signed-in user; status 0 means it waits for payment.
     */
    public static OrderInfoResponse getOrderInfo(OrderInfoRequest request) throws BizException {
        return AppClient.INSTANCE.getApi().getOrderInfo(userId(), request);
    }

    public static WechatPayOrder getWechatPayOrder(WechatPayInfo info) throws BizException {
        return AppClient.INSTANCE.getApi().getWechatPayOrder(info);
    }

    private static long userId() {
        return AssistModule.INSTANCE.getUid();
    }
}
