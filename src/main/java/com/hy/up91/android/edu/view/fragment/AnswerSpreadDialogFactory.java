package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.up91.android.exercise.service.model.AnswerSpreadData;

//设置层次
class AnswerSpreadDialogFactory implements DialogUtils.DialogBuilder<DialogFragment> {

    //层次监听
    final AnswerSpreadListener listener;
    //层次实体
    final AnswerSpreadData data;
    //层次实体
    final AnswerSpreadData data1;

    AnswerSpreadDialogFactory(AnswerSpreadListener listenerIn, AnswerSpreadData answerSpreadDataIn, AnswerSpreadData answerSpreadDataIn2) {
        listener = listenerIn;
        data = answerSpreadDataIn;
        data1 = answerSpreadDataIn2;
    }

    @Override
    public DialogFragment build() {
        RefreshQuestionTypeFragmentDialog refreshQuestionTypeFragmentDialog = new RefreshQuestionTypeFragmentDialog();
        // This local Bundle shadows the field named data, which is why the field is reached
        // through this.data.
        Bundle data = new Bundle();
        // Only the level data goes into the arguments; data1 stays on this factory.
        data.putSerializable("answer_spread_data", this.data);
        refreshQuestionTypeFragmentDialog.setArguments(data);
        // The listener is set on the instance and is not stored in the arguments.
        refreshQuestionTypeFragmentDialog.setAnswerLevelListener(new AnswerSpreadLevelListener(this));
        return refreshQuestionTypeFragmentDialog;
    }
}
