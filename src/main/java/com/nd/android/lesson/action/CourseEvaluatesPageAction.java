/*
 * Action that fetches one page of CourseEvaluates with an explicit page size through the
 * four-value EvaluateListApi.getEvaluates; execute returns fetch's result.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.CourseEvaluates;
import com.nd.android.lesson.service.api.request.EvaluateListApi;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

public class CourseEvaluatesPageAction implements Action {

    private long courseId;
    private int pageNo;
    private int pageSize;
    private boolean ascending;

    public CourseEvaluatesPageAction() {
    }

    /**
     * fetch passes these in the constructor's order: course, page number, page size, ascending.
     */
    public CourseEvaluatesPageAction(long courseId, int pageNo, int pageSize, boolean ascending) {
        this.courseId = courseId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.ascending = ascending;
    }

    public CourseEvaluates fetch() throws Exception {
        return EvaluateListApi.getEvaluates(courseId, pageNo, pageSize, ascending);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetch();
    }
}
