package com.nd.android.lesson.view.fragment;

import rx.functions.Action1;

/**
 * No default address (or it could not be had): the pay dialog asks for one.
 */
class BalanceErrorAction implements Action1<Throwable> {
    final CoursePayDialogFragment fragment;

    BalanceErrorAction(CoursePayDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable throwable) {
        if (fragment.getView() == null) {
            return;
        }
        fragment.showAddress(null);
    }
}
