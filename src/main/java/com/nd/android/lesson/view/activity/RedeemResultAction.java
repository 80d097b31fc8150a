/*
 * Handles the redeem result by hiding the loading view and showing a success or failure toast.
 */
package com.nd.android.lesson.view.activity;

import com.nd.android.lesson.R;

import rx.functions.Action1;

/**
 * 兑换结果：true 时兑换码已使用，优惠券放入用户账户
 */
class RedeemResultAction implements Action1<Boolean> {
    final RedeemedCodeActivity activity;

    RedeemResultAction(RedeemedCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Boolean redeemed) {
        activity.loadingView.hide();
        // Boolean.TRUE.equals treats null as false, so a missing result shows the failure text.
        activity.showToast(activity.getString(Boolean.TRUE.equals(redeemed)
                ? R.string.redeemed_success : R.string.redeemed_fail));
    }
}
