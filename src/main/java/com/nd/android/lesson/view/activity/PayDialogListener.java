package com.nd.android.lesson.view.activity;

import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.view.fragment.CoursePayDialogFragment;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.List;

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
        CoursePayInfo payInfo = activity.payInfo;
        List<Chapter> checked = new ArrayList<>();
        for (Chapter chapter : payInfo.getChapters()) {
            if (chapter.isChecked()) {
                checked.add(chapter);
            }
        }
        CoursePayInfo order = new CoursePayInfo();
        order.setPriceStrategy(payInfo.getPriceStrategy());
        order.setType(payInfo.getType());
        order.setBuyChapterIds(payInfo.getBuyChapterIds());
        order.setCourseId(payInfo.getCourseId());
        order.setChapters(checked);
        order.setCourseTitle(payInfo.getCourseTitle());
        order.setCourseUrl(payInfo.getCourseUrl());
        order.setHasPackage(payInfo.isHasPackage());
        order.setCurrentBuyId(payInfo.getCurrentBuyId());
        return CoursePayDialogFragment.newInstance(order);
    }
}
