/*
 * Task that saves the current answer and the paper's continue position, then on success may post
 * an event that moves to the next question. call does the saving; onSuccess passes its result to
 * onSaved.
 */
package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.up91.android.exercise.service.model.RaceContinueState;

/**
 * 保存当前题的本地记录
 */
class PaperQuestionSaveTask extends SafeAsyncTask {
    final PaperQuestionFragment fragment;

    PaperQuestionSaveTask(PaperQuestionFragment pPaperQuestionFragment) {
        fragment = pPaperQuestionFragment;
    }

    public Void saveAnswerAndPosition() throws Exception {
        // 保存用户答案
        fragment.currentQuestion.getUserAnswer().save();

        // 保存最新的进度
        RaceContinueState continueState = fragment.questionParam.getRaceContinueState();
        // The continue state must be non-null here, and the stored position is one-based, so index
        // 4 is saved as 5.
        continueState.setQuestionPosition(fragment.position + 1);
        continueState.save();
        return null;
    }

    @Override
    protected void onSuccess(Object o) throws Exception {
        onSaved((Void) o);
    }

    protected void onSaved(Void pVoid) throws Exception {
        // The base success handling runs before the event is posted.
        super.onSuccess(pVoid);
        // The posted value is position + 2, the one-based number of the next question: index 4
        // posts 6.
        if (fragment.notifyPositionChange) {
            // 切换题目
            EventBus.post(
                "QUESTION_CHANGE_POSITION",
                fragment.position + 1 + 1);
        }
    }

    @Override
    public Object call() throws Exception {
        return saveAnswerAndPosition();
    }
}
