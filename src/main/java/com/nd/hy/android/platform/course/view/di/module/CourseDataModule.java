/*
 * Module whose provider methods create a ResourceManager and a CourseDataLayer built around it.
 * Each call makes a new object, and any reuse comes from the scoped providers.
 */
package com.nd.hy.android.platform.course.view.di.module;

import com.nd.hy.android.platform.course.data.service.CourseDataLayer;
import com.nd.hy.android.platform.course.data.service.impl.ResourceManager;

import dagger.Provides;

public class CourseDataModule {

    @Provides
    public CourseDataLayer.Resources provideResourceManager() {
        return new ResourceManager();
    }

    @Provides
    public CourseDataLayer provideCourseDataLayer(CourseDataLayer.Resources config) {
        return new CourseDataLayer(config);
    }
}
