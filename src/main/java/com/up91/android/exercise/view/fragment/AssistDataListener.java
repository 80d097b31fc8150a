package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.hermes.assist.listener.ListListener;

import java.util.List;

/**
 * Both the first load and later changes of the list go to handleList, so they are handled the same
 * way.
 */
class AssistDataListener implements ListListener {
    final BaseRaceQuestionFragment fragment;

    AssistDataListener(BaseRaceQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(List<String> list) {
        fragment.handleList(list);
    }

    @Override
    public void onChanged(List<String> list) {
        fragment.handleList(list);
    }
}
