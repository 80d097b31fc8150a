/*
 * Task that saves only the current question's user answer; when it succeeds and
 * notifyPositionChange is set, it posts an event to move to the next question.
 */
package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.SafeAsyncTask;

/**
 * 保存当前题的本地记录
 */
class SmartQuestionSaveTask extends SafeAsyncTask {
    final SmartQuestionFragment fragment;

    SmartQuestionSaveTask(SmartQuestionFragment pSmartQuestionFragment) {
        fragment = pSmartQuestionFragment;
    }

    public Void saveAnswer() throws Exception {
        // 保存用户答案
        fragment.currentQuestion.getUserAnswer().save();
        return null;
    }

    @Override
    protected void onSuccess(Object o) throws Exception {
        onSaved((Void) o);
    }

    protected void onSaved(Void pVoid) throws Exception {
        super.onSuccess(pVoid);
        // The posted value is position + 2, so index 3 posts 5.
        if (fragment.notifyPositionChange) {
            EventBus.post(
                "QUESTION_CHANGE_POSITION",
                fragment.position + 1 + 1);
        }
    }

    @Override
    public Object call() throws Exception {
        return saveAnswer();
    }
}
