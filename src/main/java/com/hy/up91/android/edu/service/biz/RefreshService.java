package com.hy.up91.android.edu.service.biz;

import com.hy.up91.android.edu.base.BizException;
import com.up91.android.exercise.service.api.QuestionApi;
import com.up91.android.exercise.service.model.RefreshQuestion;

public final class RefreshService {

    private RefreshService() {
    }

    /**
     * The knowledge tree of a bank with the user's counts; with a catalog given, that node.
     */
    public static RefreshQuestion refreshQuestion(int bankId, int catalogId, int answerMode) throws BizException {
        return QuestionApi.refreshBrushQuestion(null, catalogId, answerMode, bankId);
    }
}
