package com.nd.android.lesson.view.fragment;

import com.nd.android.lesson.model.AddressInfo;

import rx.functions.Action1;

/**
 * The user's default address arrived: it is the order's address until the user picks another.
 */
class BalanceSuccessAction implements Action1<AddressInfo> {
    final CoursePayDialogFragment fragment;

    BalanceSuccessAction(CoursePayDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(AddressInfo addressInfo) {
        if (fragment.getView() == null) {
            return;
        }
        fragment.addressInfo = addressInfo;
        fragment.showAddress(addressInfo);
    }
}
