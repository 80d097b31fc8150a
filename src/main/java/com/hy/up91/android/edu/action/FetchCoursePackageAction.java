/*
 * Looks up one course package by course id and package id through CoursePackageService and returns
 * it as the result.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.biz.CoursePackageService;
import com.hy.up91.android.edu.service.model.CoursePackage;
import com.nd.hy.android.hermes.frame.action.ResultAction;

import java.io.Serializable;

public class FetchCoursePackageAction implements ResultAction {
    private int courseId;
    private int packageId;


    public FetchCoursePackageAction() {
    }

    public FetchCoursePackageAction(int courseId, int packageId) {
        this.courseId = courseId;
        this.packageId = packageId;
    }

    /**
     * CoursePackage must be Serializable for getResult to compile, since the value is handed there
     * unchanged. Without the two-argument constructor both ids stay 0.
     */
    public CoursePackage execute() throws Exception {
        return CoursePackageService.getCoursePackage(courseId, packageId);
    }


    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }
}
