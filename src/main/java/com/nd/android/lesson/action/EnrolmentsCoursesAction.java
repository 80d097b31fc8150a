/*
 * Action that fetches a page of EnrolmentsCourses for a user from EnrolmentApi; execute returns
 * fetch's result.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.EnrolmentsCourses;
import com.nd.android.lesson.service.api.request.EnrolmentApi;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

public class EnrolmentsCoursesAction implements Action {
    private int userId;
    private int pageNo;

    public EnrolmentsCoursesAction() {
    }

    /**
     * User id comes first and then the page number, matching fetch's call.
     */
    public EnrolmentsCoursesAction(int userId, int pageNo) {
        this.userId = userId;
        this.pageNo = pageNo;
    }

    public EnrolmentsCourses fetch() throws Exception {
        return EnrolmentApi.getEnrolmentsCourses(userId, pageNo);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetch();
    }
}
