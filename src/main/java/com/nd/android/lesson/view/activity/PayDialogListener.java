package com.nd.android.lesson.view.activity;

import com.nd.android.lesson.view.fragment.CoursePayCallback;
import com.nd.android.lesson.view.fragment.CoursePayDialogFragment;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;

/**
 * Builds the pay dialog for what is checked on the buy page: the whole-course row alone, or the
 * checked chapters.
 */
class PayDialogListener implements DialogUtils.DialogBuilder<CoursePayDialogFragment> {
    final CourseBuyActivity activity;

    PayDialogListener(CourseBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public CoursePayDialogFragment build() {
        return CoursePayCallback.payDialogOf(activity.payInfo);
    }
}
