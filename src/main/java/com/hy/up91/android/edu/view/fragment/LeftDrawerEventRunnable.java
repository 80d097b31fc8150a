/*
 * Deferred task that posts eCourseChanged with the stored course id on the EventBus, but only if
 * the left drawer fragment is visible when it runs.
 */
package com.hy.up91.android.edu.view.fragment;

import com.nd.hy.android.commons.bus.EventBus;

class LeftDrawerEventRunnable implements Runnable {

    // 侧边栏
    final LeftDrawerFragment leftDrawerFragment;
    // 课程id
    final int courseId;

    LeftDrawerEventRunnable(LeftDrawerFragment leftDrawerFragmentIn, int value) {
        leftDrawerFragment = leftDrawerFragmentIn;
        courseId = value;
    }

    @Override
    public void run() {
        if (leftDrawerFragment.isVisible()) {
            EventBus.post("eCourseChanged", Integer.valueOf(courseId));
        }
    }
}
