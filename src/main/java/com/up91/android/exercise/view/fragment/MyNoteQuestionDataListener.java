package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.hermes.assist.callback.StringListCallback;

import java.util.List;

class MyNoteQuestionDataListener implements StringListCallback {
    final MyNoteQuestionExerciseFragment fragment;

    MyNoteQuestionDataListener(MyNoteQuestionExerciseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * First loads and later updates are both handled by handleList, so both take the same path.
     */
    @Override
    public void onListLoaded(List<String> data) {
        fragment.handleList(data);
    }

    @Override
    public void onListChanged(List<String> data) {
        fragment.handleList(data);
    }
}
