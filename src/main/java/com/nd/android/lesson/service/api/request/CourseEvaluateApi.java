/*
 * Sends a user's star rating and text for a course to the server, and appends follow-up text to an
 * existing rating. Both calls go through the shared API client and return the server's
 * CourseEvaluate. The class is static and holds no state.
 */
package com.nd.android.lesson.service.api.request;

import com.nd.android.lesson.model.AdditionalCourseEvaluate;
import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.model.SaveCourseEvaluate;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.hy.up91.android.edu.base.BizException;

/**
 * 课程评价接口
 *
 */
public class CourseEvaluateApi {

    /**
     * @param courseId 课程ID
     * @param star     评分
     * @param content  评价内容
     * @return
     * @throws BizException
     */
    public static CourseEvaluate submitEvaluate(final int courseId, final int star, final String content) throws BizException {
        // The rating is tied to the currently logged-in user's uid, read from AssistModule at the
        // moment of the call.
        long uid = AssistModule.INSTANCE.getUid();
        SaveCourseEvaluate evaluate = new SaveCourseEvaluate(uid, star, content, courseId);
        return AppClient.INSTANCE.getApi().saveCourseEvaluate(evaluate);
    }

    public static CourseEvaluate submitAdditionalEvaluate(final int courseEvaluateId, final String content) throws BizException {
        // Only the text goes in the request body; courseEvaluateId, passed alongside it, chooses
        // which rating the text is appended to.
        AdditionalCourseEvaluate evaluate = new AdditionalCourseEvaluate(content);
        return AppClient.INSTANCE.getApi().addAdditionalCourseEvaluate(courseEvaluateId, evaluate);
    }
}
