/*
 * Rx callback that takes the enrolled-course list and rebuilds the fragment's shared course list
 * in place, switching the empty-state view before the refresh layout redraws.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;

import com.nd.android.lesson.model.EnrolmentsCourse;

import java.util.List;

import rx.functions.Action1;

class CourseListAction implements Action1<List<EnrolmentsCourse>> {
    final OffLineCourseFragment fragment;

    CourseListAction(OffLineCourseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 显示课程列表
     */
    public void showCourseList(List<EnrolmentsCourse> datas){
        // The list is cleared first, so a null or empty result leaves no stale courses and shows
        // the no-data view.
        fragment.courses.clear();
        if (datas != null && datas.size() > 0){
            fragment.mRlNoData.setVisibility(View.GONE);
            fragment.courses.addAll(datas);
        } else fragment.mRlNoData.setVisibility(View.VISIBLE);
        fragment.refreshLayout.refresh();
    }

    @Override
    public void call(List<EnrolmentsCourse> data) {
        showCourseList(data);
    }
}
