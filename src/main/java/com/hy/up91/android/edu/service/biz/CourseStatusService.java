package com.hy.up91.android.edu.service.biz;

import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.api.AppClient;
import com.hy.up91.android.edu.service.model.CourseJoinedStatus;
import com.nd.hy.android.hermes.assist.AssistModule;

import java.util.ArrayList;

public final class CourseStatusService {

    private CourseStatusService() {
    }

    /** The courses sold with this one, each with whether the user has joined it. */
    public static ArrayList<CourseJoinedStatus> getJoinedCourseStatus(int courseId) throws BizException {
        return ProgressService.data(AppClient.INSTANCE.getApi().getJoinedCourseStatus(courseId,
                AssistModule.INSTANCE.getUserState().getUserId()));
    }
}
