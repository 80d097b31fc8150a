/*
 * Receives the result of the answer submission from submitAnswers; success and failure are both
 * ignored, so nothing on screen changes.
 */
package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;

class SubmitAnswersCallback implements RequestCallback<None> {
    final BaseQuestionFragment fragment;

    SubmitAnswersCallback(BaseQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(None response) {
    }

    @Override
    public void onFail(RequestCallback.RequestError error) {
    }
}
