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
        // Adapter positions start at 0 and the posted value starts at 1, so tapping the first item
        // posts 1.
        com.nd.hy.android.commons.bus.EventCenter.postSticky("QUESTION_CHANGE_POSITION", Integer.valueOf(position + 1));
        fragment.close();
    }
}
