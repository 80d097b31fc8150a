/*
 * Gets the joined courses for a course id from CourseService and returns them as a list of
 * CourseJoinedStatus.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.model.CourseJoinedStatus;
import com.nd.hy.android.hermes.frame.action.ResultAction;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取已经加入的的课程
 */
public class FetchJoinedCoursesAction implements ResultAction {
    private int courseId;

    public FetchJoinedCoursesAction() {

    }

    public FetchJoinedCoursesAction(int courseId) {
        this.courseId = courseId;
    }

    /**
     * Has the same element type as FetchJoinedCourseStatusAction but is backed by
     * CourseService.getJoinedCourses instead of CourseStatusService. courseId is 0 if the empty
     * constructor was used.
     */
    public ArrayList<CourseJoinedStatus> execute() throws BizException {
        return com.hy.up91.android.edu.service.biz.CourseService.getJoinedCourses(courseId);
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}
