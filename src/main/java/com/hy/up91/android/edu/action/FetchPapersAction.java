/*
 * Fetches a paper set from PaperService for a course and module and returns it as the result. The
 * request also carries subject, time limit, difficulty, shuffle and count settings.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.biz.PaperService;
import com.nd.hy.android.hermes.frame.action.ResultAction;
import com.up91.android.exercise.service.model.paper.Papers;

import java.io.Serializable;

/**
 * 获取试卷集合
 */
public class FetchPapersAction implements ResultAction {
    /**
     * Fields are declared in a different order from the constructor parameters. The constructor
     * assigns by name, so the field order has no effect.
     */
    private int subjectId;
    private int courseId;
    private int moduleId;
    private int count;
    private int timeLimit;
    private int difficulty;
    private boolean shuffle;

    public FetchPapersAction() {

    }

    /**
     * Parameter order is courseId, moduleId, subjectId, timeLimit, difficulty, shuffle, with count
     * last. execute passes the values in this same order, so callers must follow it rather than
     * the field order.
     */
    public FetchPapersAction(int courseId, int moduleId, int subjectId, int timeLimit,
                             int difficulty, boolean shuffle, int count) {
        this.subjectId = subjectId;
        this.courseId = courseId;
        this.moduleId = moduleId;

        this.count = count;
        this.timeLimit = timeLimit;
        this.difficulty = difficulty;
        this.shuffle = shuffle;
    }

    public Papers execute() throws BizException {
        return PaperService.getPapers(courseId, moduleId, subjectId, timeLimit, difficulty,
                shuffle, count);
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}
