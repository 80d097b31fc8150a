/*
 * Action that fetches a CourseRecommendedList for a category from RecommendListApi; execute
 * returns fetch's result.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.service.api.request.RecommendListApi;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

public class CourseRecommendedAction implements Action {

    private int categoryId;
    private int pageNo;
    private int pageSize;

    public CourseRecommendedAction() {
    }

    /**
     * The constructor takes page size before page number, but fetch passes page number first; e.g.
     * (5, 20, 1) asks for page 1 with size 20.
     */
    public CourseRecommendedAction(int categoryId, int pageSize, int pageNo) {
        this.categoryId = categoryId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public CourseRecommendedList fetch() throws Exception {
        return RecommendListApi.getRecommendedList(categoryId, pageNo, pageSize);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetch();
    }
}
