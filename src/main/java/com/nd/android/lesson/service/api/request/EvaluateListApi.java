/*
 * Fetches a course's reviews page by page and marks the signed-in user's own reviews before
 * returning them. Both overloads pass the server's response through markMine, so callers always
 * receive pages that are already tagged. The int overload is the one CourseApi.getCourseDetail
 * uses, with page 1 and asc false. It leaves the page size to the server.
 */
package com.nd.android.lesson.service.api.request;

import com.hy.up91.android.edu.base.BizException;
import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.model.CourseEvaluates;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.AssistModule;

/**
 * 课程评价列表接口
 */
public class EvaluateListApi {

    /**
     * A page of a course's reviews; the signed-in user's own review is marked
     * MY_COURSEEVALUATE_TYPE.
     */
    public static CourseEvaluates getEvaluates(int courseId, int pageNo, boolean asc) throws BizException {
        // The server chooses the page size here; use the overload below when a caller needs a
        // fixed number of rows.
        return markMine(AppClient.INSTANCE.getApi().getEvaluates(courseId, pageNo, asc));
    }

    /**
     * A page of pageSize reviews.
     */
    public static CourseEvaluates getEvaluates(long courseId, int pageNo, int pageSize, boolean asc) throws BizException {
        return markMine(AppClient.INSTANCE.getApi().getEvaluatesPage(courseId, pageNo, pageSize, asc));
    }

    /**
     * Changes the items in place and returns the same object, so a null page or a page without
     * items comes back untouched.
     */
    private static CourseEvaluates markMine(CourseEvaluates evaluates) {
        if (evaluates != null && evaluates.getItems() != null) {
            for (CourseEvaluate evaluate : evaluates.getItems()) {
                // The uid is read again for every review. A review whose user id matches it is
                // tagged; all others keep whatever type the server sent.
                if (evaluate.getUserId() == AssistModule.INSTANCE.getUid()) {
                    evaluate.setCourseEvaluteType("MY_COURSEEVALUATE_TYPE");
                }
            }
        }
        return evaluates;
    }
}
