/*
 * Passes every string list from the assist callback to the fragment's handleList, both on first
 * load and on each later change, so both paths are handled the same way.
 */
package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.hermes.assist.callback.StringListCallback;

import java.util.List;

class AssistDataListener implements StringListCallback {
    final BaseRaceQuestionFragment fragment;

    AssistDataListener(BaseRaceQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListLoaded(List<String> list) {
        fragment.handleList(list);
    }

    @Override
    public void onListChanged(List<String> list) {
        fragment.handleList(list);
    }
}
