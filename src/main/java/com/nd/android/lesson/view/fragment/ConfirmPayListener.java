/*
 * Builds a two-button confirm dialog from string resources and gives it the pay dialog fragment as
 * its listener.
 */
package com.nd.android.lesson.view.fragment;

import com.nd.android.lesson.R;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;

/**
 * Builds the "pay now?" question of the pay dialog; its confirm button places the order.
 */
class ConfirmPayListener implements DialogUtils.DialogBuilder<CommonDialogFragment> {
    final CoursePayDialogFragment fragment;

    ConfirmPayListener(CoursePayDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CommonDialogFragment build() {
        CommonDialogFragment dialog = CommonDialogFragment.newInstance(fragment.getString(R.string.confirm_pay_title),
                fragment.getString(R.string.confirm_pay_content), fragment.getString(R.string.cancel),
                fragment.getString(R.string.pay_now));
        // The pay fragment itself receives the dialog's button callbacks, so it must implement the
        // listener type that setListener accepts.
        dialog.setListener(fragment);
        return dialog;
    }
}
