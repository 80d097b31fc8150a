/*
 * Grades a wrong-book question's answer in the background and moves its error type, then redraws
 * the fragment. In call, once the answer shows its explanation, a right answer raises the type by
 * one up to 3 and any other state resets it to 1. The type is then copied to fragment.errorType,
 * which ErrorQuestionIWillTask restores when its mark is cleared. onSuccess refreshes the notes,
 * the explanation and the I-will state, and posts a collection update.
 */
package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.up91.android.exercise.service.model.AnswerState;

class ErrorQuestionSaveTask extends SafeAsyncTask<Void> {
    final ErrorQuestionFragment fragment;

    ErrorQuestionSaveTask(ErrorQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Void call() throws Exception {
        return saveAnswer();
    }

    public Void saveAnswer() throws Exception {
        fragment.question.getUserAnswer().checkCorrectAnswer(fragment.question.getSubQuestions(), fragment.question.getCorrectAnswer());
        if (fragment.question.getUserAnswer().isShowExplanation()) {
            if (AnswerState.RIGHT == fragment.question.getUserAnswer().getAnswerState()) {
                // Example: type 1 answered right becomes 2, then 3, and stays 3 after further
                // right answers; one answer that is not right drops it back to 1.
                if (fragment.question.getErrorQuestionType() < 3)
                    fragment.question.setErrorQuestionType(fragment.question.getErrorQuestionType() + 1);
            } else {
                fragment.question.setErrorQuestionType(1);
            }
            fragment.errorType = fragment.question.getErrorQuestionType();
            fragment.question.save();
        }

        // The answer is saved whether or not its explanation shows, but the question is saved only
        // when it does.
        fragment.question.getUserAnswer().save();
        return null;
    }

    @Override
    protected void onSuccess(Void result) throws Exception {
        super.onSuccess(result);
        fragment.questionAdapter.notifyDataSetChanged();
        if (fragment.question.getUserAnswer().isShowExplanation()) {

            if (fragment.question.isHasGetNoteData()) {
                fragment.loadNotes();
            } else {
                fragment.loadNoteData();
            }
            fragment.showExplanation();
            fragment.initNoteLists();
            fragment.setIwillStateTo(fragment.question.getErrorQuestionType());

            if (fragment.question.isGroup()) {
                fragment.questionList.setSelection(0);
            }
            EventBus.post("UPDATE_COLLECTION");
        }
    }
}
