package com.nd.android.lesson.service;

import com.nd.android.lesson.model.CouponCode;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.AssistModule;

import rx.Observable;

/**
 * Checks a redeem code with the server for the signed-in user: true when the code was taken and
 * its coupon given to the user; a refused code ends in the server's error.
 */
public class RedeemCodeChecker implements CheckerHolder.Checker {

    @Override
    public Observable<Boolean> check(String code) {
        long userId = AssistModule.INSTANCE.getUid();
        return AppClient.INSTANCE.getApi().redeem(userId, new CouponCode(code));
    }
}
