/*
 * Action that asks LiveCourseScheduleApi to sync a course's schedules and returns no data.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.service.api.request.LiveCourseScheduleApi;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.None;

import java.io.Serializable;

public class ExecuteAction implements Action {
    private int courseId;

    public ExecuteAction() {

    }

    public ExecuteAction(int courseId) {
        this.courseId = courseId;
    }

    public None fetch() throws Exception {
        // The result is null, never a None object, so a successful execute always yields null.
        LiveCourseScheduleApi.syncSchedules(courseId);
        return null;
    }

    @Override
    public Serializable execute() throws Exception {
        return fetch();
    }
}
