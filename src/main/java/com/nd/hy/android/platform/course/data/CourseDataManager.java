package com.nd.hy.android.platform.course.data;

import com.nd.hy.android.platform.course.data.inject.component.CourseStudyInjector;
import com.nd.hy.android.platform.course.data.inject.component.DaggerCourseStudyComponent;
import com.nd.hy.android.platform.course.data.inject.module.CourseStudyDataClientModule;
import com.nd.hy.android.platform.course.data.protocol.CourseDataProvider;

/**
 * Sets up the course study client from the host app's provider: the resource service's views
 * (CourseStudyView) get their CourseStudyApi from it.
 */
public final class CourseDataManager {

    private static CourseDataProvider provider;

    private CourseDataManager() {
    }

    public static void setProvider(CourseDataProvider dataProvider) {
        provider = dataProvider;
        CourseStudyInjector.InjectorHolder.setInstance(DaggerCourseStudyComponent.builder()
                .setModule(new CourseStudyDataClientModule(dataProvider.getClientConfig()))
                .build());
    }

    public static CourseDataProvider getProvider() {
        return provider;
    }
}
