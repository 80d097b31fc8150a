/*
 * Copies the prepared enrolment courses into the fragment's course list and refreshes its adapter.
 */
package com.nd.android.lesson.view.fragment;

import com.nd.android.lesson.model.EnrolmentsCourse;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;

import java.util.List;

import rx.functions.Action1;

/**
 * 报名课程列表订阅者
 */
class LessonListSubscriber implements Action1<List<EnrolmentsCourse>> {
    final EnrolmentsLoadCallback owner;

    LessonListSubscriber(EnrolmentsLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void call(List<EnrolmentsCourse> enrolmentsCourses) {
        // Clearing and refilling keeps the list object that courseList refers to. The offline flag
        // is read when the list arrives, so the adapter gets the network state at that moment.
        owner.fragment.courseList.clear();
        owner.fragment.courseList.addAll(enrolmentsCourses);
        owner.fragment.adapter.setOffline(!NetworkChecker.isNetworkAvailable(owner.fragment.getActivity()));
        owner.fragment.adapter.notifyDataSetChanged();
    }
}
