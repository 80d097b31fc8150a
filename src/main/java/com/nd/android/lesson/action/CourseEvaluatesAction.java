/*
 * Action that fetches a page of CourseEvaluates for a course from EvaluateListApi; execute returns
 * fetch's result.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.CourseEvaluates;
import com.nd.android.lesson.service.api.request.EvaluateListApi;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

public class CourseEvaluatesAction implements Action {

    private int courseId;
    private int pageSize;
    private int pageNo;
    private boolean flag;
    private boolean ascending;

    public CourseEvaluatesAction() {
    }

    /**
     * The constructor takes ascending before flag, and fetch sends only courseId, pageNo and
     * ascending.
     */
    public CourseEvaluatesAction(int courseId, int pageSize, int pageNo, boolean ascending, boolean flag) {
        this.courseId = courseId;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.flag = flag;
        this.ascending = ascending;
    }

    public CourseEvaluates fetch() throws Exception {
        return EvaluateListApi.getEvaluates(courseId, pageNo, ascending);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetch();
    }
}
