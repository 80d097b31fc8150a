/*
 * Action that fetches a CourseRecommendedList for a category through RecommendApi's three-value
 * getRecommendedCourses; execute returns fetch's result.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.service.api.request.RecommendApi;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

public class RecommendedCoursesAction implements Action {

    private int categoryId;
    private int pageNo;
    private int pageSize;

    public RecommendedCoursesAction() {
    }

    /**
     * The constructor order is page size, page number, category, while fetch passes category, page
     * number, page size.
     */
    public RecommendedCoursesAction(int pageSize, int pageNo, int categoryId) {
        this.categoryId = categoryId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public CourseRecommendedList fetch() throws Exception {
        return RecommendApi.getRecommendedCourses(categoryId, pageNo, pageSize);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetch();
    }
}
