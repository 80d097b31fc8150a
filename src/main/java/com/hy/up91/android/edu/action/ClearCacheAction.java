/*
 * Clears the ProgressService cache of one course and returns no value; getResult runs execute.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.biz.ProgressService;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.ResultAction;

import java.io.Serializable;

public class ClearCacheAction implements ResultAction {
    private int courseId;

    public ClearCacheAction() {

    }

    public ClearCacheAction(int courseId) {
        this.courseId = courseId;
    }

    /**
     * Returns null typed as None, so getResult yields null. The empty constructor leaves courseId
     * at 0.
     */
    public None execute() throws Exception {
        ProgressService.clearCache(courseId);

        return null;
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}
