/*
 * Handles a failed course info load. It logs the error, shows the error message in a short toast,
 * and passes the error, wrapped in an Exception, to the activity's onCourseError.
 */
package com.nd.hy.android.platform.course.view;

import android.util.Log;
import android.widget.Toast;

import rx.functions.Action1;

/**
 * 获取课程信息失败事件处理
 */
class CourseInfoErrorAction implements Action1<Throwable> {

    final CourseStudyActivity activity;

    CourseInfoErrorAction(CourseStudyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        Log.e("CourseStudy", "getCourseInfo()", throwable);
        Toast.makeText(activity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
        activity.onCourseError(new Exception(throwable));
    }
}
