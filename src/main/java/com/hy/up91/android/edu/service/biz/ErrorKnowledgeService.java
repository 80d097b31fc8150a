package com.hy.up91.android.edu.service.biz;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.api.AppClient;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;

public final class ErrorKnowledgeService {

    private ErrorKnowledgeService() {
    }

    /**
     * The user's wrong questions of a course as a knowledge tree, counted by mastery type; from
     * that node on when a knowledge id is given, the whole course for 0.
     */
    public static ErrowQuestionKnowledge getErrorKnowledge(int courseId, int knowledgeId) throws BizException {
        BaseEntry<ErrowQuestionKnowledge> entry = AppClient.INSTANCE.getApi().getErrorKnowledge(
                AssistModule.INSTANCE.getUserState().getUserId(), courseId, knowledgeId);
        entry.throwExceptionIfError();
        return entry.getData();
    }
}
