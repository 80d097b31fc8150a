package com.hy.up91.android.edu.view.fragment;

import com.hy.up91.android.edu.view.listener.AnswerLevelListener;

class AnswerSpreadLevelListener implements AnswerLevelListener {

    //答案层次监听
    final AnswerSpreadDialogFactory factory;

    AnswerSpreadLevelListener(AnswerSpreadDialogFactory answerSpreadDialogFactoryIn) {
        factory = answerSpreadDialogFactoryIn;
    }

    /**
     * The choice depends only on selectedData, not on level: level 1 is used as it is; anything
     * deeper is looked up by its top parent id.
     */
    @Override
    public void onLevelSelected(int level) {
        if (factory.selectedData.getLevel() == 1) {
            factory.listener.refreshQuestionFragment.selectedSpreadData = factory.selectedData;
        } else {
            factory.listener.refreshQuestionFragment.selectedSpreadData = factory.listener.refreshQuestionFragment.questionAdapter.findByKnowledgeId(factory.selectedData.getTopParentId());
        }
    }
}
