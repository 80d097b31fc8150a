/*
 * Receives a question fetched for questionId. A null result shows the empty-data error; a real one
 * shows the content, renders it through showQuestion and posts UPDATE_COLLECTION. The retry
 * listeners get this host, which keeps questionId.
 */
package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.service.model.question.Question;

class QuestionRetryHost implements RequestCallback<Question> {
    final int questionId;
    final BaseQuestionFragment fragment;

    QuestionRetryHost(BaseQuestionFragment baseQuestionFragment, int qid) {
        this.fragment = baseQuestionFragment;
        this.questionId = qid;
    }

    @Override
    public void onSuccess(Question response) {
        if (response == null) {
            fragment.loadingBar.hide();
            fragment.showNetworkOrEmptyError(false, new QuestionRetryClickListener(this));
            return;
        }

        fragment.loadingBar.hide();
        fragment.showContent();
        fragment.showQuestion(fragment.param, response);
        EventBus.post("UPDATE_COLLECTION");
    }

    @Override
    public void onFail(RequestCallback.RequestError error) {
        fragment.loadingBar.hide();
        // The kind of error comes from connectivity at the moment of failure, not from the error
        // itself.
        fragment.showNetworkOrEmptyError(!NetworkChecker.isNetworkAvailable(fragment.getActivity()), new QuestionReloadClickListener(this));
    }

}
