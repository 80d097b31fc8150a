/*
 * Fetches the course lists for the store pages. One call gets the categories, each with its first
 * page of courses. The overloads of getRecommendedCourses then page through a single category,
 * optionally narrowed by live type.
 */
package com.nd.android.lesson.service.api.request;

import com.hy.up91.android.edu.base.BizException;
import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.model.SpecialCourses;
import com.nd.android.lesson.service.api.AppClient;

import java.util.ArrayList;

/**
 * 课程推荐接口
 */
public class RecommendApi {

    /**
     * @param pageSize 每类课程首页的条数
     * @param userType 用户类型
     * @return 课程类别，第一类为推荐课程
     */
    public static ArrayList<SpecialCourses> getSpecialCourses(int pageSize, int userType) throws BizException {
        // The returned list has one entry per category, and each entry already holds up to
        // pageSize courses. Later pages come from getRecommendedCourses.
        return AppClient.INSTANCE.getApi().getSpecialCourses(pageSize, userType);
    }

    /**
     * @param categoryId 课程类别（app_type）
     */
    public static CourseRecommendedList getRecommendedCourses(int categoryId, int pageNo, int pageSize) throws BizException {
        // Pages through a single category without filtering by live type.
        return AppClient.INSTANCE.getApi().getRecommendedCourses(categoryId, pageNo, pageSize);
    }

    /**
     * @param type 课程的直播类型（live_type）
     */
    public static CourseRecommendedList getRecommendedCourses(int categoryId, int pageNo, int pageSize, int type) throws BizException {
        // Pages through the same category but keeps only the courses whose live type equals type.
        return AppClient.INSTANCE.getApi().getRecommendedCourses(categoryId, pageNo, pageSize, type);
    }
}
