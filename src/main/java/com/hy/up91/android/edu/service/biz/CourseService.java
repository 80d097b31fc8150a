/*
 * Fetches the courses sold with a given course that the signed-in user has joined, through
 * ProgressService.data, which throws the entry's error or else returns its data.
 */
package com.hy.up91.android.edu.service.biz;

import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.api.AppClient;
import com.hy.up91.android.edu.service.model.CourseJoinedStatus;
import com.nd.hy.android.hermes.assist.AssistModule;

import java.util.ArrayList;

public final class CourseService {

    private CourseService() {
    }

    /** The courses sold with this one that the user has joined. */
    public static ArrayList<CourseJoinedStatus> getJoinedCourses(int courseId) throws BizException {
        return ProgressService.data(AppClient.INSTANCE.getApi().getJoinedCourses(courseId,
                AssistModule.INSTANCE.getUserState().getUserId()));
    }
}
