package com.up91.android.exercise.view.fragment;

import android.view.View;
import android.widget.AdapterView;

class AnswerCardItemClickListener implements AdapterView.OnItemClickListener
{
    final AnswerCardDialogFragment fragment;

    AnswerCardItemClickListener(AnswerCardDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id)
    {
        // The cell's question index starts at 0 and the posted value starts at 1, so the first
        // question posts 1. The wrong-answer card skips right answers, so the index is read from
        // the cell, not from its position.
        AnswerCardFragment.AnswerCardItem item = (AnswerCardFragment.AnswerCardItem) parent.getItemAtPosition(position);
        com.nd.hy.android.commons.bus.EventBus.postSticky("QUESTION_CHANGE_POSITION", Integer.valueOf(item.questionIndex + 1));
        fragment.dismiss();
    }
}
