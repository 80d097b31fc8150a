/*
 * Selection listener for the refresh question screen. When an answer-spread item is picked, it
 * asks the fragment's adapter for that item's level data; if there is any, it shows a level dialog
 * through the fragment's child fragment manager. Knowledge picks are ignored.
 */
package com.hy.up91.android.edu.view.fragment;

import com.hy.up91.android.edu.view.listener.RefreshKnowledgeListener;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.up91.android.exercise.service.model.AnswerSpreadData;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;

//错题巩固
class AnswerSpreadListener implements RefreshKnowledgeListener {

    //错题巩固
    final RefreshQuestionFragment refreshQuestionFragment;

    AnswerSpreadListener(RefreshQuestionFragment refreshQuestionFragmentIn) {
        refreshQuestionFragment = refreshQuestionFragmentIn;
    }

    @Override
    public void onAnswerSpreadSelected(AnswerSpreadData answerSpreadDataIn) {
        // A null result means the item has no level data, and then no dialog is shown.
        AnswerSpreadData answerLevelData = refreshQuestionFragment.questionAdapter.getLevelData(answerSpreadDataIn);
        if (null != answerLevelData) {
            // Passing this lets the dialog's level listener reach refreshQuestionFragment through
            // the factory; the tag given to DialogUtils is empty.
            DialogUtils.show(refreshQuestionFragment.getChildFragmentManager(),
                    new AnswerSpreadDialogFactory(this, answerLevelData, answerSpreadDataIn), "");
        }
    }

    @Override
    public void onKnowledgeSelected(ErrowQuestionKnowledge errorQuestionKnowledgeIn) {

    }
}
