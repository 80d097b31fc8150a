/*
 * Handles successfully loaded course info. It stores the info on the activity and refreshes the
 * title only when the activity is not in single-resource mode. It then posts the
 * eAfterRefreshCourseInfo event on the bus and passes the stored info to onCourseUpdate.
 */
package com.nd.hy.android.platform.course.view;

import android.util.Log;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

import rx.functions.Action1;

/**
 * 获取课程信息成功事件处理
 */
class CourseInfoAction implements Action1<PlatformCourseInfo> {

    final CourseStudyActivity activity;

    CourseInfoAction(CourseStudyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(PlatformCourseInfo platformCourseInfo) {
        Log.d("CourseStudy", "catch new CourseInfo");
        activity.mCourseInfo = platformCourseInfo;
        if (!activity.isSingleResourceMode()) {
            activity.setupTitle();
        }
        EventBus.post("eAfterRefreshCourseInfo");
        activity.onCourseUpdate(activity.mCourseInfo);
    }
}
