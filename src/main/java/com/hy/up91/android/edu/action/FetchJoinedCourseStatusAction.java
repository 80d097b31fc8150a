/*
 * Gets the status list of joined courses for a course id from CourseStatusService and returns the
 * list as the result.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.biz.CourseStatusService;
import com.hy.up91.android.edu.service.model.CourseJoinedStatus;
import com.nd.hy.android.hermes.frame.action.ResultAction;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取已经加入的的课程
 */
public class FetchJoinedCourseStatusAction implements ResultAction {
    private int courseId;

    public FetchJoinedCourseStatusAction() {
    }

    public FetchJoinedCourseStatusAction(int courseId) {
        this.courseId = courseId;
    }

    /**
     * The service's list is returned as is, and because ArrayList is Serializable getResult can
     * hand it on. Failures surface as BizException.
     */
    public ArrayList<CourseJoinedStatus> execute() throws BizException {
        return CourseStatusService.getJoinedCourseStatus(courseId);
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}
