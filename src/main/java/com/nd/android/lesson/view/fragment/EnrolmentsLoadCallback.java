/*
 * Reacts to a loaded enrolment list by switching the fragment's views. For a non-empty list it
 * sends the list through EnrolmentsFetcher into LessonListSubscriber, and LoadErrorSubscriber
 * receives any error.
 */
package com.nd.android.lesson.view.fragment;

import android.view.View;

import com.nd.android.lesson.model.EnrolmentsCourse;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.nd.hy.android.hermes.frame.callback.DataCallback;

import java.util.List;

import rx.Observable;

/**
 * 报名课程加载回调
 */
class EnrolmentsLoadCallback implements DataCallback<List<EnrolmentsCourse>> {
    final HasSignUpLessonFragment fragment;

    EnrolmentsLoadCallback(HasSignUpLessonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(List<EnrolmentsCourse> myPresentList) {
        // A null list changes nothing. An empty list switches to the empty view only when offline,
        // so with a network the current views stay as they are.
        if (myPresentList != null) {
            if (myPresentList.isEmpty()) {
                if (!NetworkChecker.isNetworkAvailable(fragment.getActivity())) {
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.refreshLayout.setVisibility(View.GONE);
                }
            } else {
                fragment.loadingView.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.GONE);
                fragment.errorView.setVisibility(View.GONE);
                fragment.refreshLayout.setVisibility(View.VISIBLE);
                // With no scheduler set, subscribe runs prepareCourses and the subscriber on the
                // calling thread. An exception from prepareCourses goes to LoadErrorSubscriber
                // rather than to the caller.
                Observable.defer(new EnrolmentsFetcher(this, myPresentList))
                        .subscribe(new LessonListSubscriber(this), new LoadErrorSubscriber(this));
            }
        }
    }
}
