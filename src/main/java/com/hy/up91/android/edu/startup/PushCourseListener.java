package com.hy.up91.android.edu.startup;

import android.content.Context;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.umengtool.message.MessageListener;
import com.umeng.message.entity.UMessage;

/**
 * The app's push messages: one that names a course (its extra "course_id") opens that course,
 * through the course tab (MESSAGE_PUSH_LIVE_ID).
 */
public class PushCourseListener implements MessageListener {

    @Override
    public void onMessageReceived(Context context, UMessage message) {
        String courseId = message.extra == null ? null : message.extra.get("course_id");
        if (courseId != null) {
            EventBus.post("MESSAGE_PUSH_LIVE_ID", Integer.parseInt(courseId));
        }
    }
}
