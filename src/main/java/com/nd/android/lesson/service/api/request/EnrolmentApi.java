/*
 * Fetches one page of the courses a user has enrolled in. The caller supplies the user id, unlike
 * the other request classes, which read the signed-in user.
 */
package com.nd.android.lesson.service.api.request;

import com.hy.up91.android.edu.base.BizException;
import com.nd.android.lesson.model.EnrolmentsCourses;
import com.nd.android.lesson.service.api.AppClient;

public class EnrolmentApi {

    public static EnrolmentsCourses getEnrolmentsCourses(long userId, int pageNo) throws BizException {
        return AppClient.INSTANCE.getApi().getEnrolmentsCourses(userId, pageNo);
    }
}
