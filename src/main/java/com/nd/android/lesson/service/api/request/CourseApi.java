package com.nd.android.lesson.service.api.request;

import com.hy.up91.android.edu.base.BizException;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CourseDetail;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.LiveCourseDetail;
import com.nd.android.lesson.model.SimpleCourse;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.AssistModule;

/**
 * 课程接口
 */
public class CourseApi {

    /**
     * A course as the signed-in user sees it: title, covers, intro, teachers and price strategy.
     *
     * @param courseId 课程ID
     * @throws BizException
     */
    public static CourseInfo getCourseInfo(long courseId) throws BizException {
        long userId = AssistModule.INSTANCE.getUid();
        return AppClient.INSTANCE.getApi().getCourseInfo(courseId, userId);
    }

    /**
     * A course as anyone sees it: title, covers, intro and teachers.
     */
    public static SimpleCourse getSimpleCourse(long courseId) throws BizException {
        return AppClient.INSTANCE.getApi().getSimpleCourse(courseId);
    }

    /**
     * The chapter with its sections and resources, each resource with the signed-in user's
     * progress; a course's root chapter has the course's id.
     */
    public static Chapter getChapter(long chapterId) throws BizException {
        long userId = AssistModule.INSTANCE.getUid();
        return AppClient.INSTANCE.getApi().getChapter(chapterId, userId);
    }

    /**
     * The course with its chapters, its rating and the first page of its reviews, newest first.
     */
    public static CourseDetail getCourseDetail(long courseId) throws BizException {
        return new CourseDetail(getCourseInfo(courseId), getChapter(courseId),
                CourseTotalEvaluateApi.getTotalEvaluate(courseId), EvaluateListApi.getEvaluates((int) courseId, 1, false));
    }

    /**
     * The course's next live lesson.
     */
    public static LiveCourseDetail getLiveCourseDetail(String courseId, boolean isPreview) throws BizException {
        return AppClient.INSTANCE.getApi().getLiveCourseDetail(courseId, isPreview);
    }
}
