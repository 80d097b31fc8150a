/*
 * Holder that joins a course's info, root chapter, total rating and page of evaluations into one
 * object. It is built in code through its constructor, since no field has a JSON key. It only
 * stores the references passed in, and nothing here checks them for null.
 */
package com.nd.android.lesson.model;

import java.io.Serializable;

public class CourseDetail implements Serializable {

    private CourseInfo lessonseInfo;
    private Chapter courseChapter;

    /**
     * Kept apart from the CourseTotalEvaluate that a CourseEvaluates object may carry; nothing
     * here keeps the two in step.
     */
    private CourseTotalEvaluate courseTotalEvaluate;

    /**
     * 课程评价
     */
    private CourseEvaluates courseEvaluate;

    public CourseDetail(CourseInfo lessonseInfo, Chapter courseChapter,
                        CourseTotalEvaluate courseTotalEvaluate, CourseEvaluates courseEvaluate) {
        this.lessonseInfo = lessonseInfo;
        this.courseChapter = courseChapter;

        this.courseTotalEvaluate = courseTotalEvaluate;
        this.courseEvaluate = courseEvaluate;
    }

    public Chapter getCourseChapter() {
        return courseChapter;
    }

    public CourseEvaluates getCourseEvaluate() {
        return courseEvaluate;
    }

    public CourseTotalEvaluate getCourseTotalEvaluate() {
        return courseTotalEvaluate;
    }

    public CourseInfo getLessonseInfo() {
        return lessonseInfo;
    }

    public void setCourseChapter(Chapter courseChapter) {
        this.courseChapter = courseChapter;
    }

    public void setCourseEvaluate(CourseEvaluates courseEvaluate) {
        this.courseEvaluate = courseEvaluate;
    }

    public void setCourseTotalEvaluate(CourseTotalEvaluate courseTotalEvaluate) {
        this.courseTotalEvaluate = courseTotalEvaluate;
    }

    public void setLessonseInfo(CourseInfo lessonseInfo) {
        this.lessonseInfo = lessonseInfo;
    }
}
