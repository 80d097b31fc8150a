/*
 * Action that fetches a CourseRecommendedList from RecommendApi by category, page and type;
 * execute returns fetch's result.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.service.api.request.RecommendApi;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

public class CourseRecommendedPageAction implements Action {

    private int categoryId;
    private int pageNo;
    private int pageSize;
    private int type;

    public CourseRecommendedPageAction() {
    }

    /**
     * Arguments arrive in the same order fetch passes them, with type last.
     */
    public CourseRecommendedPageAction(int categoryId, int pageNo, int pageSize, int type) {
        this.categoryId = categoryId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.type = type;
    }

    public CourseRecommendedList fetch() throws Exception {
        return RecommendApi.getRecommendedCourses(categoryId, pageNo, pageSize, type);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetch();
    }
}
