/*
 * Fetches a course's aggregated evaluation from the server through the shared API client, with no
 * state or caching of its own.
 */
package com.nd.android.lesson.service.api.request;

import com.nd.android.lesson.model.CourseTotalEvaluate;
import com.nd.android.lesson.service.api.AppClient;
import com.hy.up91.android.edu.base.BizException;

public class CourseTotalEvaluateApi {

    /***
     * 获取总评价
     * @param courseId
     * @return
     * @throws BizException
     */
    public static CourseTotalEvaluate getTotalEvaluate(final long courseId) throws BizException {
        return AppClient.INSTANCE.getApi().getCourseTotalEvaluate(courseId);
    }
}
