package com.hy.up91.android.edu.service.biz;

import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.api.AppClient;
import com.hy.up91.android.edu.service.model.CoursePackage;
import com.nd.hy.android.hermes.assist.AssistModule;

public final class CoursePackageService {

    private CoursePackageService() {
    }

    /** A package the course is sold in, with the user's status in each of its courses. */
    public static CoursePackage getCoursePackage(int courseId, int packageId) throws BizException {
        return ProgressService.data(AppClient.INSTANCE.getApi().getCoursePackage(courseId, packageId,
                AssistModule.INSTANCE.getUserState().getUserId()));
    }
}
