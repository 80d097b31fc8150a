/*
 * Asks RaceService for the question count of a course and module, given a requested count, and
 * returns the QuestionCountResult.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.model.race.QuestionCountResult;
import com.nd.hy.android.hermes.frame.action.ResultAction;

import java.io.Serializable;

/**
 * 获取赛题的实际数量
 */
public class FetchQuestionCountAction implements ResultAction {
    private int courseId;
    private int moduleId;
    private int count;

    public FetchQuestionCountAction() {

    }
    public FetchQuestionCountAction(int courseId, int moduleId, int count) {
        this.courseId = courseId;
        this.moduleId = moduleId;
        this.count = count;
    }

    /**
     * count is the number sent in, and the result object carries whatever the service returns for
     * it. All three values are 0 with the empty constructor.
     */
    public QuestionCountResult execute() throws Exception {
        return com.hy.up91.android.edu.service.biz.RaceService.getQuestionCount(courseId, moduleId, count);
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}
