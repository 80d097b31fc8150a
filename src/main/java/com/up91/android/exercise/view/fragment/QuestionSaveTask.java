/*
 * Task that saves the current answer and, for whichever race states exist, the position reached;
 * on success it may post an event that moves to the next question. call does the saving, and
 * onSuccess passes its result to onSaved.
 */
package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.up91.android.exercise.service.model.RaceContinueState;
import com.up91.android.exercise.service.model.RaceUnusualState;

/**
 * 保存当前题的本地记录
 */
class QuestionSaveTask extends SafeAsyncTask {
    final QuestionFragment fragment;

    QuestionSaveTask(QuestionFragment pQuestionFragment) {
        fragment = pQuestionFragment;
    }

    public Void saveAnswerAndState() throws Exception {
        // 保存用户答案
        fragment.currentQuestion.getUserAnswer().save();

        // 保存最新的进度
        RaceUnusualState unState = fragment.questionParam.getRaceUnusualState();
        // Either state may be null; each state that exists is saved with the one-based position,
        // so index 2 is stored as 3.
        if (unState != null) {
            unState.setQuestionPosition(fragment.position + 1);
            unState.save();
        }

        RaceContinueState continueState = fragment.questionParam.getRaceContinueState();
        if (continueState != null) {
            continueState.setQuestionPosition(fragment.position + 1);
            continueState.save();
        }

        return null;
    }

    @Override
    protected void onSuccess(Object o) throws Exception {
        onSaved((Void) o);
    }

    protected void onSaved(Void pVoid) throws Exception {
        super.onSuccess(pVoid);
        // notifyPositionChange decides whether to advance; the posted value is position + 2, so
        // index 5 posts 7.
        if (fragment.notifyPositionChange) {
            // 切换题目
            EventBus.post(
                "QUESTION_CHANGE_POSITION",
                fragment.position + 1 + 1);
        }
    }

    @Override
    public Object call() throws Exception {
        return saveAnswerAndState();
    }
}
