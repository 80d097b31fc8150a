package com.nd.android.lesson.view.activity;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.hermes.frame.action.ActionHandler;

/**
 * Opens a course the user has joined.
 * <p>
 * Its study screen is the course platform's CourseStudyActivity (launch with a PlatformCourseInfo,
 * a configuration, the study and record policies and the study tabs), which is not part of the
 * build yet: until it is, the course opens on its own page, CourseDetailActivity.
 */
public class CourseStudyLauncher {

    public static void start(Context context, long courseId, String title, String coverUrl, ActionHandler actionHandler) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("COURSE_ID", courseId);
        intent.putExtra("COURSE_TITLE", title);
        context.startActivity(intent);
    }
}
