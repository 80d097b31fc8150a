package com.nd.android.lesson.view.plugin;

import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.view.fragment.CourseBuyDialogFragment;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;

/**
 * Builds the buy dialog (whole course or chapters) of the course header's pay info. The plugin
 * that asks for it is not needed to build it.
 */
public class CourseBuyDialogFactory implements DialogUtils.DialogBuilder<CourseBuyDialogFragment> {
    final CoursePayInfo payInfo;

    public CourseBuyDialogFactory(Object plugin, CoursePayInfo payInfo) {
        this.payInfo = payInfo;
    }

    @Override
    public CourseBuyDialogFragment build() {
        return CourseBuyDialogFragment.newInstance(payInfo);
    }
}
