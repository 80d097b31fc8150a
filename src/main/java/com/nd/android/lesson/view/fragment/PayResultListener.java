/*
 * Records each Alipay result as a numeric status on the pay dialog fragment. Nothing is shown
 * here; PayResultHandler reads the status later and clears it.
 */
package com.nd.android.lesson.view.fragment;

import com.nd.hy.android.pay.alipay.AlipayCallback;

/**
 * 支付结果回调，记录支付状态：1 成功，2 支付中，3 失败
 */
class PayResultListener extends AlipayCallback {
    final CoursePayDialogFragment fragment;

    PayResultListener(CoursePayDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPaySuccess(String resultStatus, String result) {
        // The base callback runs first and the status is then overwritten, so only the latest
        // callback's code is left for the handler.
        super.onPaySuccess(resultStatus, result);
        fragment.discountAmount = 1;
    }

    @Override
    public void onPayFailed(String resultStatus, String memo, String result) {
        super.onPayFailed(resultStatus, memo, result);
        fragment.discountAmount = 3;
    }

    @Override
    public void onPaying(String resultStatus, String result) {
        super.onPaying(resultStatus, result);
        fragment.discountAmount = 2;
    }
}
