package com.nd.android.lesson.action;

import com.nd.android.lesson.model.SpecialCourses;
import com.nd.android.lesson.service.api.request.RecommendApi;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;
import java.util.ArrayList;

public class SpecialCoursesAction implements Action {

    private int pageNo;
    private int pageSize;

    public SpecialCoursesAction() {
    }

    public SpecialCoursesAction(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public ArrayList<SpecialCourses> fetch() throws Exception {
        return RecommendApi.getSpecialCourses(pageNo, pageSize);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetch();
    }

}
