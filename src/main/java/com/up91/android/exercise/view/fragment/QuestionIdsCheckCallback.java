/*
 * Handles the server check of locally held question ids for PaperExerciseFragment. Only a true
 * result refetches paper info through fetchQuestionIds. False, null or a failed request all fall
 * back to loadQuestions with the same ids, which shows the load-failed view bound to them.
 */
package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.hermes.frame.action.RequestCallback;

import java.util.List;

class QuestionIdsCheckCallback implements RequestCallback<Boolean> {
    /**
     * Kept so either fallback can rebind the retry listener to the same ids.
     */
    final List       questionIds;
    final PaperExerciseFragment fragment;

    QuestionIdsCheckCallback(PaperExerciseFragment fragment, List list) {
        this.fragment = fragment;
        this.questionIds = list;
    }

    @Override
    public void onFail(RequestCallback.RequestError reason) {
        fragment.loadQuestions(questionIds);
    }

    @Override
    public void onSuccess(Boolean isXmlEffective) {
        if (isXmlEffective != null && isXmlEffective) {
            fragment.fetchQuestionIds();
        } else {
            fragment.loadQuestions(questionIds);
        }
    }
}
