/*
 * Builds the RefreshQuestionTypeFragmentDialog shown when an answer-spread item is chosen on the
 * refresh question screen. It puts the level data into the dialog's arguments and gives the dialog
 * an AnswerSpreadLevelListener that points back to this factory. Through that link, a level pick
 * can reach the listener's fragment and the item that was first selected.
 */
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
    final AnswerSpreadData levelData;
    //层次实体
    final AnswerSpreadData selectedData;

    AnswerSpreadDialogFactory(AnswerSpreadListener listenerIn, AnswerSpreadData levelDataIn, AnswerSpreadData selectedDataIn) {
        listener = listenerIn;
        levelData = levelDataIn;
        selectedData = selectedDataIn;
    }

    @Override
    public DialogFragment build() {
        // A new dialog is made on every build, so each show gets its own arguments.
        RefreshQuestionTypeFragmentDialog refreshQuestionTypeFragmentDialog = new RefreshQuestionTypeFragmentDialog();
        Bundle data = new Bundle();
        // Only the level data goes into the arguments; selectedData stays on this factory.
        data.putSerializable("answer_spread_data", levelData);
        refreshQuestionTypeFragmentDialog.setArguments(data);
        // The level listener keeps this factory and reads its listener and selectedData when a
        // level is picked.
        refreshQuestionTypeFragmentDialog.setAnswerLevelListener(new AnswerSpreadLevelListener(this));
        return refreshQuestionTypeFragmentDialog;
    }
}
