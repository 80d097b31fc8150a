/*
 * Supplies the Observable that EnrolmentsLoadCallback passes to Observable.defer, so the
 * fragment's prepareCourses runs on the stored list only when that deferred Observable is
 * subscribed, and its result is emitted as the single item.
 */
package com.nd.android.lesson.view.fragment;

import com.nd.android.lesson.model.EnrolmentsCourse;

import java.util.List;

import rx.Observable;
import rx.functions.Func0;

/**
 * 报名课程加载Fetcher
 */
class EnrolmentsFetcher implements Func0<Observable<List<EnrolmentsCourse>>> {
    final EnrolmentsLoadCallback owner;
    final List list;

    EnrolmentsFetcher(EnrolmentsLoadCallback owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public Observable<List<EnrolmentsCourse>> call() {
        return Observable.just(owner.fragment.prepareCourses(list));
    }
}
