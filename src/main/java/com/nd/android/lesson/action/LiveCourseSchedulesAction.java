/*
 * Action that fetches the list of LiveCourseSchedules for the current user's type.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.android.lesson.service.api.request.LiveCourseScheduleApi;
import com.nd.hy.android.hermes.assist.UserSession;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveCourseSchedulesAction implements Action {


    public LiveCourseSchedulesAction() {
    }

    public ArrayList<LiveCourseSchedules> fetch() throws Exception {
        // The user type is read from the UserSession singleton when fetch runs, not when the
        // action is built.
        return LiveCourseScheduleApi.fetchSchedules(UserSession.getInstance().getUserType());
    }

    @Override
    public Serializable execute() throws Exception {
        return fetch();
    }

}
