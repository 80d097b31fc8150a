/*
 * Action that loads a LiveCourseDetail from CourseApi by course id and preview flag; execute
 * returns fetch's result.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.LiveCourseDetail;
import com.nd.android.lesson.service.api.request.CourseApi;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

public class LiveCourseDetailAction implements Action {
    /**
     * Unlike the other course actions, the id is a String here; without arguments it stays null
     * and is passed on as it is.
     */
    private String courseId;
    private boolean isPreview;

    public LiveCourseDetailAction() {
    }

    /**
     * @param courseId  课程编号
     * @param isPreview 是否预览
     */
    public LiveCourseDetailAction(String courseId, boolean isPreview) {
        this.courseId = courseId;
        this.isPreview = isPreview;

    }

    public LiveCourseDetail fetch() throws Exception {

        return CourseApi.getLiveCourseDetail(courseId, isPreview);

    }

    @Override
    public Serializable execute() throws Exception {
        return fetch();
    }

}
