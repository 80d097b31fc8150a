/*
 * Handles a failed catalog load. It logs the error, shows the error message in a short toast, and
 * passes the error, wrapped in an Exception, to the activity's onCatalogError.
 */
package com.nd.hy.android.platform.course.view;

import android.util.Log;
import android.widget.Toast;

import rx.functions.Action1;

/**
 * 获取课程目录失败事件处理
 */
class CatalogErrorAction implements Action1<Throwable> {

    final CourseStudyActivity activity;

    CatalogErrorAction(CourseStudyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        Log.e("CourseStudy", "getRootCatalog()", throwable);
        Toast.makeText(activity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
        activity.onCatalogError(new Exception(throwable));
    }
}
