package com.nd.hy.android.platform.course.data.inject.component;

/**
 * 数据客户端Component
 * <p/>
 * @see DaggerCourseStudyComponent
 */
public interface CourseStudyComponent extends CourseStudyInjector {

}
