package com.nd.hy.android.platform.course.view.expand.listener;

import com.nd.hy.android.platform.course.view.model.PlatformResource;

/**
 * Hears what is done to a resource of the course; before it is done, any listener may refuse.
 */
public interface OnResourceListener {

    enum Action {
        OPEN,
        CLOSE,
        DOWNLOAD
    }

    /**
     * False refuses the action.
     */
    boolean onBeforeResourceAction(Action action, PlatformResource platformResource);

    void onResourceAction(Action action, PlatformResource platformResource);
}
