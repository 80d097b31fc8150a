package com.nd.android.lesson.listener;

/**
 * A tap on the coupon row of the pay dialog.
 */
public interface DialogActionListener {
    void onCouponClick();
}
