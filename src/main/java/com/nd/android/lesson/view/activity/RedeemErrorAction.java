/*
 * Handles a failed redeem by hiding the loading view and showing the error message as a toast.
 */
package com.nd.android.lesson.view.activity;

import rx.functions.Action1;

/**
 * 兑换失败：显示服务端给出的原因
 */
class RedeemErrorAction implements Action1<Throwable> {
    final RedeemedCodeActivity activity;

    RedeemErrorAction(RedeemedCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        activity.loadingView.hide();
        // This shows the throwable's own message, whatever kind of exception it is.
        activity.showToast(throwable.getMessage());
    }
}
