/*
 * Rx error callback for the course-list load that passes the throwable to a handler with an empty
 * body, so errors leave the screen as it was.
 */
package com.hy.up91.android.edu.view.fragment;

import rx.functions.Action1;

class CourseListErrorAction implements Action1<Throwable>{
    final OffLineCourseFragment fragment;

    CourseListErrorAction(OffLineCourseFragment fragment) {
        this.fragment = fragment;
    }

    public void onCourseListError(Throwable throwable) {
    }

    @Override
    public void call(Throwable throwable) {
        onCourseListError(throwable);
    }
}
