/*
 * Handles a single question fetch for a PaperQuestionFragment. A non-null question is shown and
 * bound with the page's question param, then an UPDATE_COLLECTION event is posted. A failure or a
 * null question shows a retry view, each with its own listener type built from this callback. The
 * callback keeps the question id, so a retry can ask for the same question again.
 */
package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.service.model.question.Question;

class QuestionLoadCallback implements RequestCallback<Question> {
    final PaperQuestionFragment fragment;
    final int questionId;

    QuestionLoadCallback(PaperQuestionFragment fragment, int id) {
        this.fragment = fragment;
        this.questionId = id;
    }

    @Override
    public void onFail(RequestCallback.RequestError reason) {
        // A failure hides the loading view before retry. A null success hides it before retry as
        // well.
        fragment.loadingView.hide();
        fragment.showRetryView(false, new PaperQuestionClickListenerAlt(this));
    }

    @Override
    public void onSuccess(Question question) {
        if (question == null) {
            fragment.loadingView.hide();
            fragment.showRetryView(false, new PaperQuestionClickListener(this));
        } else {
            // The loading view is hidden before the question view shows, as on both retry paths.
            fragment.loadingView.hide();
            fragment.showQuestionView();
            fragment.bindQuestion(fragment.questionParam, question);
            EventBus.post("UPDATE_COLLECTION");
        }
    }
}
