package com.nd.hy.android.pay.alipay;

/**
 * The outcome of an Alipay payment, on the main thread. Each method does nothing unless
 * overridden.
 */
public abstract class AlipayCallback {

    /** resultStatus 9000: paid. */
    public void onPaySuccess(String resultStatus, String result) {
    }

    /** Any status but 9000 and 8000: not paid (4000 failed, 6001 cancelled, 6002 network error). */
    public void onPayFailed(String resultStatus, String memo, String result) {
    }

    /** resultStatus 8000: still being processed. */
    public void onPaying(String resultStatus, String result) {
    }
}
