package com.nd.android.lesson.view.fragment;

import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the pay dialog for what is checked in the buy dialog: the whole-course row alone, or the
 * checked chapters.
 */
public class CoursePayCallback implements DialogUtils.DialogBuilder<CoursePayDialogFragment> {
    final CourseBuyDialogFragment fragment;

    CoursePayCallback(CourseBuyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CoursePayDialogFragment build() {
        return payDialogOf(fragment.payInfo);
    }

    /**
     * The pay dialog for what is checked of a buy page's pay info (the buy dialog's, or
     * CourseBuyActivity's).
     */
    public static CoursePayDialogFragment payDialogOf(CoursePayInfo payInfo) {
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
