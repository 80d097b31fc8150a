/*
 * Passes a string list to the fragment's submitAnswers whether it arrives through onListChanged or
 * onListLoaded, so both callbacks share one submit path.
 */
package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.hermes.assist.callback.StringListCallback;

import java.util.List;

class QuestionStringListCallback implements StringListCallback {

    final BaseQuestionFragment fragment;

    QuestionStringListCallback(BaseQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListChanged(List<String> netData) {
        fragment.submitAnswers(netData);
    }

    @Override
    public void onListLoaded(List<String> localData) {
        fragment.submitAnswers(localData);
    }
}
