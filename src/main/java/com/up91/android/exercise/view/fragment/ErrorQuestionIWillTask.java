package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.commons.util.SafeAsyncTask;

class ErrorQuestionIWillTask extends SafeAsyncTask<Void> {
    final ErrorQuestionFragment$2 owner;

    ErrorQuestionIWillTask(ErrorQuestionFragment$2 owner) {
        this.owner = owner;
    }

    @Override
    public Void call() throws Exception {
        return toggleIWill();
    }

    public Void toggleIWill() throws Exception {//设置我会了事件；
        if (owner.fragment.question != null) {
            if (owner.fragment.question.getUserAnswer().isSetIWill()) {
                owner.fragment.question.getUserAnswer().setSetIWill(false);
                owner.fragment.question.getUserAnswer().save();
                // Only the user answer is saved here; the question with its changed type is not
                // saved in this branch.
                owner.fragment.question.setErrorQuestionType(owner.fragment.errorType);
            } else {
                owner.fragment.question.getUserAnswer().setSetIWill(true);
                owner.fragment.question.setErrorQuestionType(3);
                owner.fragment.question.getUserAnswer().save();
            }
        }
        return null;
    }

    @Override
    protected void onSuccess(Void aVoid) throws Exception {
        super.onSuccess(aVoid);
        // iWillView is re-enabled only when both the question and its user answer exist; otherwise
        // it keeps its current state.
        if (owner.fragment.question != null) {
            if (owner.fragment.question.getUserAnswer() != null) {
                owner.fragment.initNoteLists();
                owner.fragment.setIwillStateTo(owner.fragment.question.getErrorQuestionType());
                owner.fragment.iWillView.setEnabled(true);
            }
        }
    }
}
