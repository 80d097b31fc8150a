/*
 * Declares the injection entry point for CourseStudyView, plus a static holder that stores one
 * shared injector.
 */
package com.nd.hy.android.platform.course.data.inject.component;

import com.nd.hy.android.platform.course.data.service.impl.CourseStudyView;

/**
 * 数据客户端Injector
 *
 * <p/>
 * @see DaggerCourseStudyComponent
 */
public interface CourseStudyInjector {

    void inject(CourseStudyView courseStudyView);

    /**
     * 依赖注入 Holder
     */
    class InjectorHolder {
        /**
         * Null until setInstance runs; each later call replaces the stored injector.
         */
        private static CourseStudyInjector instance;

        public static CourseStudyInjector getInstance() {
            return instance;
        }

        public static void setInstance(CourseStudyInjector injector) {
            instance = injector;
        }
    }
}
