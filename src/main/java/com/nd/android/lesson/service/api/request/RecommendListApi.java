/*
 * Fetches, one page at a time, the courses on which a given coupon can be spent.
 */
package com.nd.android.lesson.service.api.request;

import com.hy.up91.android.edu.base.BizException;
import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.service.api.AppClient;

/**
 * 优惠券可用的课程
 */
public class RecommendListApi {

    /**
     * @param categoryId 优惠券ID
     */
    public static CourseRecommendedList getRecommendedList(int categoryId, int pageNo, int pageSize) throws BizException {
        // The parameter is named categoryId, but it is sent as the coupon id of the coupon-courses
        // request.
        return AppClient.INSTANCE.getApi().getCouponCourses(categoryId, pageNo, pageSize);
    }
}
