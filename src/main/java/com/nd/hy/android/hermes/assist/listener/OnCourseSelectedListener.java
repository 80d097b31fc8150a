package com.nd.hy.android.hermes.assist.listener;

import com.nd.hy.android.hermes.frame.action.ActionHandler;

/**
 * Told which course a tapped item (such as a banner advertisement) points at, to open it.
 */
public interface OnCourseSelectedListener {

    void onCourseSelected(long courseId, String courseTitle, String coverUrl, ActionHandler actionHandler);
}
