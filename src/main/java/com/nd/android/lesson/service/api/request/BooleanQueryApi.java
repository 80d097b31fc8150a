package com.nd.android.lesson.service.api.request;

import com.hy.up91.android.edu.base.BizException;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.AssistModule;

/**
 * Whether the signed-in user has joined (or bought) a course.
 */
public class BooleanQueryApi {

    /**
     * @param courseId 课程ID
     * @return true when the course is among the user's courses
     * @throws BizException
     */
    public static Boolean query(long courseId) throws BizException {
        long userId = AssistModule.INSTANCE.getUid();
        return AppClient.INSTANCE.getApi().isCourseJoined(userId, courseId);
    }
}
