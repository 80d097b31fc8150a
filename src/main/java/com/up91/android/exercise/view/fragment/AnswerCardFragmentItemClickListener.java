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
        // Receivers get a one-based question number, so the first question sends 1. The
        // wrong-answer card skips right answers, so the index is read from the cell, not from its
        // position.
        AnswerCardFragment.AnswerCardItem item = (AnswerCardFragment.AnswerCardItem) parent.getItemAtPosition(position);
        EventBus.postSticky("QUESTION_CHANGE_POSITION", item.questionIndex + 1);
    }
}
