/*
 * Gets the knowledge point of wrong questions for a course and knowledge id from
 * ErrorKnowledgeService and passes it on unchanged as the result.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.biz.ErrorKnowledgeService;
import com.nd.hy.android.hermes.frame.action.ResultAction;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;

import java.io.Serializable;

/**
 * 获取错题的考点
 */
public class FetchErrorKnowledgeAction implements ResultAction {
    private int courseId;
    private int knowledgeId;

    public FetchErrorKnowledgeAction() {

    }

    public FetchErrorKnowledgeAction(int courseId, int knowledgeId) {
        this.courseId = courseId;
        this.knowledgeId = knowledgeId;
    }

    /**
     * Service failures arrive as BizException, and getResult lets them propagate to the framework
     * uncaught. Both ids default to 0 with the empty constructor.
     */
    public ErrowQuestionKnowledge execute() throws BizException {
        return ErrorKnowledgeService.getErrorKnowledge(courseId, knowledgeId);
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}
