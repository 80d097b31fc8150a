/*
 * Asks ProgressService for progress within a course, module and unit and returns the Integer it
 * gives. The request is filtered by finished and answered flags.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.biz.ProgressService;
import com.nd.hy.android.hermes.frame.action.ResultAction;

import java.io.Serializable;

public class FetchProgressAction implements ResultAction {
    private int courseId;
    private int moduleId;
    private int unitId;
    private boolean isFinished;
    private boolean isAnswered;

    public FetchProgressAction() {

    }

    public FetchProgressAction(int courseId, int moduleId, int unitId, boolean isFinished, boolean isAnswered) {
        this.courseId = courseId;
        this.moduleId = moduleId;
        this.unitId = unitId;
        this.isFinished = isFinished;
        this.isAnswered = isAnswered;
    }

    /**
     * The return type is Integer, not int, so a null from the service reaches getResult unchanged.
     * The five values go in constructor order; with the empty constructor the ids are 0 and the
     * flags false.
     */
    public Integer execute() throws Exception {
        return ProgressService.fetchProgress(courseId, moduleId, unitId, isFinished, isAnswered);
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}
