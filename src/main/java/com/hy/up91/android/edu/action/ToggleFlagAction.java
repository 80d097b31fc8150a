/*
 * Calls the AppClient toggleFlag API for a course id and user id and returns the BaseEntry
 * wrapping a Boolean.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.service.api.AppClient;
import com.nd.hy.android.hermes.frame.action.ResultAction;

import java.io.Serializable;

public class ToggleFlagAction implements ResultAction {
    private int courseId;
    private int userId;

    public ToggleFlagAction() {

    }

    public ToggleFlagAction(int courseId, int userId) {
        this.courseId = courseId;
        this.userId = userId;
    }

    /**
     * The wrapper is not checked for an error here, so the caller must read both the status and
     * the Boolean from it. Both ids are 0 with the empty constructor.
     */
    public BaseEntry<Boolean> execute() throws Exception {
        return AppClient.INSTANCE.getApi().toggleFlag(courseId, userId);
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}
