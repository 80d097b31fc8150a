package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.commons.util.SafeAsyncTask;

class ErrorQuestionIWillTask extends SafeAsyncTask<Void> {
    final ErrorQuestionFragment fragment;

    ErrorQuestionIWillTask(ErrorQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Void call() throws Exception {
        return toggleIWill();
    }

    public Void toggleIWill() throws Exception {//设置我会了事件；
        if (fragment.question != null) {
            // Clearing the mark copies fragment.errorType back, so that field must hold the type
            // the question had before it was marked.
            if (fragment.question.getUserAnswer().isSetIWill()) {
                fragment.question.getUserAnswer().setSetIWill(false);
                fragment.question.getUserAnswer().save();
                fragment.question.setErrorQuestionType(fragment.errorType);
            } else {
                fragment.question.getUserAnswer().setSetIWill(true);
                // 3 is the same cap at which ErrorQuestionSaveTask stops raising the type. Only
                // the user answer is saved here; the changed error type stays in memory on the
                // question.
                fragment.question.setErrorQuestionType(3);
                fragment.question.getUserAnswer().save();
            }
        }
        return null;
    }

    @Override
    protected void onSuccess(Void aVoid) throws Exception {
        super.onSuccess(aVoid);
        // iWillText is re-enabled only when both the question and its user answer exist; otherwise
        // it keeps its current state.
        if (fragment.question != null) {
            if (fragment.question.getUserAnswer() != null) {
                fragment.initNoteLists();
                fragment.setIwillStateTo(fragment.question.getErrorQuestionType());
                fragment.iWillText.setEnabled(true);
            }
        }
    }
}
