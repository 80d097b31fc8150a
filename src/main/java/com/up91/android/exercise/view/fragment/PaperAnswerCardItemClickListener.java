/*
 * Turns a tap on a cell of a paper's answer card into a jump to that question. The grid's tag
 * names its part, and the sizes of all earlier parts are added to the cell position to give the
 * index among all the paper's questions.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hy.android.commons.bus.EventBus;

import java.util.HashMap;
import java.util.List;

class PaperAnswerCardItemClickListener implements AdapterView.OnItemClickListener {
    final PaperAnswerCardDialogFragment dialog;

    PaperAnswerCardItemClickListener(PaperAnswerCardDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String tag = (String) parent.getTag();
        // A tag matching no part title gives -1, so the loop adds no offset. An empty or null
        // category also leaves the offset at 0.
        int partIndex = dialog.paperInfo.getPaperPartTitle().indexOf(tag);
        int index = 0;
        /* 当前往上偏移的题数 */
        int groupPositionInAllQuestion = 0;
        HashMap<String, List<Integer>> category = dialog.paperInfo.getPaperPartQuestionCategory();

        if (null != category && category.size() > 0) {
            for (int i = 0; i < partIndex; i++) {
                groupPositionInAllQuestion += category
                        .get(dialog.paperInfo.getPaperPartTitle().get(i)).size();
            }
        }

        // Example: with parts of 5 and 8 questions, tapping position 2 in the second part gives
        // 5+2=7, which is posted as 8 because receivers count from one.
        index = groupPositionInAllQuestion + position;
        EventBus.postSticky("QUESTION_CHANGE_POSITION", index + 1);
        dialog.dismiss();
    }
}
