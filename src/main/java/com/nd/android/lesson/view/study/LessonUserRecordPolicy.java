package com.nd.android.lesson.view.study;

import com.nd.hy.android.platform.course.view.common.IUserRecordPolicy;
import com.nd.hy.android.reader.core.model.Document;

/**
 * The signed-in user's study of a course: the last studied resource is kept under the user, and
 * the user's downloads of the course are told apart by "{userId}_{courseId}".
 */
public class LessonUserRecordPolicy implements IUserRecordPolicy {

    private final String userId;
    private final long courseId;

    public LessonUserRecordPolicy(String userId, long courseId) {
        this.userId = userId;
        this.courseId = courseId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getTaskFilter() {
        return userId + "_" + courseId;
    }

    @Override
    public Document.Type getDocType() {
        return Document.Type.IMAGE;
    }
}
