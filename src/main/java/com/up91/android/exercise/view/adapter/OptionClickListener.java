/*
 * Click handler for a sub-question's edit link: it marks that sub-question's position as selected
 * on the user answer, then opens the answer input dialog for it.
 */
package com.up91.android.exercise.view.adapter;

import android.view.View;

/**
 * 答案点击监听
 */

class OptionClickListener implements View.OnClickListener {

    final BaseQuestionAdapter adapter;
    final int position;

                    OptionClickListener(BaseQuestionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.question.getUserAnswer().setSelectPosition(position);
        adapter.showInputDialog(adapter.question.getUserAnswer(), position);

    }
}
