/*
 * Receives errors raised while the pipeline in EnrolmentsLoadCallback prepares enrolment courses,
 * and takes no action on them.
 */
package com.nd.android.lesson.view.fragment;

import rx.functions.Action1;

/**
 * 课程加载错误订阅者
 */
class LoadErrorSubscriber implements Action1<Throwable> {
    final EnrolmentsLoadCallback owner;

    LoadErrorSubscriber(EnrolmentsLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void call(Throwable throwable){
        // 忽略加载错误
    }
}
