/*
 * Action that fetches a list of SpecialCourses from RecommendApi for a page size and user type;
 * execute returns the ArrayList, which is Serializable.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.SpecialCourses;
import com.nd.android.lesson.service.api.request.RecommendApi;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;
import java.util.ArrayList;

public class SpecialCoursesAction implements Action {

    private int pageSize;
    private int userType;

    public SpecialCoursesAction() {
    }

    /**
     * fetch passes page size and then user type, in the same order as here.
     */
    public SpecialCoursesAction(int pageSize, int userType) {
        this.pageSize = pageSize;
        this.userType = userType;
    }

    public ArrayList<SpecialCourses> fetch() throws Exception {
        return RecommendApi.getSpecialCourses(pageSize, userType);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetch();
    }

}
