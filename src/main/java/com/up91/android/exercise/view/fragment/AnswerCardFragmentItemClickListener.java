package com.up91.android.exercise.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hy.android.commons.bus.EventBus;

class AnswerCardFragmentItemClickListener implements AdapterView.OnItemClickListener {
    final AnswerCardFragment fragment;

    AnswerCardFragmentItemClickListener(AnswerCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(
            AdapterView<?> parent,
            View view,
            int position,
            long id) {
        // Receivers get a one-based position, so the first item sends 1.
        EventBus.postSticky("QUESTION_CHANGE_POSITION", position + 1);
    }
}
