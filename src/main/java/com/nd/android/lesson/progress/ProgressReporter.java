package com.nd.android.lesson.progress;

import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Reports the progress a user reached in a course (percent and the resource studied last) to the
 * app's analytics.
 */
public final class ProgressReporter {

    private ProgressReporter() {
    }

    public static void report(long courseId, int percent, String resourceName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("courseId", String.valueOf(courseId));
        map.put("percent", String.valueOf(percent));
        map.put("resource", resourceName == null ? "" : resourceName);
        MobclickAgent.onEvent(AppContextHolder.getContext(), "COURSE_STUDY_PROGRESS", map);
    }
}
