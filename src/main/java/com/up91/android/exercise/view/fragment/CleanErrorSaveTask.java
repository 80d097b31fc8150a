/*
 * Grades and stores the user's answer to a clean-error question off the UI thread, then updates
 * the fragment when that succeeds. call checks the answer against the correct answer and the
 * sub-questions, stamps the question's serial id on it and saves it. onSuccess refreshes the
 * adapter. Only when the graded answer now shows its explanation does it also load notes, mark the
 * question done, track right/wrong changes for non-subject questions, post a menu update, hide the
 * commit button and show the explanation. Both steps read and write the fragment's question, so
 * that question must be set before the task runs.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.up91.android.exercise.service.model.AnswerState;

class CleanErrorSaveTask extends SafeAsyncTask<Void> {
    final CleanErrorQuestionFragment fragment;

    CleanErrorSaveTask(CleanErrorQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Void call() throws Exception {
        return saveAnswer();
    }

    public Void saveAnswer() throws Exception {
        fragment.question.getUserAnswer().checkCorrectAnswer(fragment.question.getSubQuestions(), fragment.question.getCorrectAnswer());
        // The serial id is set before the save so that the stored answer carries it.
        fragment.question.getUserAnswer().setSerialId(fragment.question.getSerialId());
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
            if (fragment.question.isGroup()) {
                fragment.questionList.smoothScrollToPosition(0);
            }
            if (!fragment.question.isHasDone())
                fragment.question.setHasDone(true);
            // The answer is saved a second time here because the save in call ran before
            // setAnswerChange.
            fragment.question.getUserAnswer().setAnswerChange(true);
            fragment.question.getUserAnswer().save();

            //更新错题本
            if (!fragment.question.isSubjectQuestion()) {
                // A right answer turns hasRight on and flags a change only the first time it
                // becomes right; a repeated right answer clears the flag.
                if (AnswerState.RIGHT == fragment.question.getUserAnswer().getAnswerState()) {
                    if (!fragment.question.isHasRight()) {
                        fragment.question.setHasRight(true);
                        fragment.question.setIsAnswerChange(true);
                    } else {
                        fragment.question.setIsAnswerChange(false);
                    }
                } else if (AnswerState.WRONG == fragment.question.getUserAnswer().getAnswerState()) {
                    // Likewise, a wrong answer after a right one clears hasRight and flags the
                    // change, while wrong after wrong flags none. Any other answer state leaves
                    // both untouched, yet the question is still saved.
                    if (fragment.question.isHasRight()) {
                        fragment.question.setHasRight(false);
                        fragment.question.setIsAnswerChange(true);
                    } else {
                        fragment.question.setIsAnswerChange(false);
                    }
                }
                fragment.question.save();
            }
            EventBus.post("UPDATE_MENU_DATA", fragment.question);//通知更新菜单
            fragment.commitButton.setVisibility(View.GONE);

            fragment.showExplanation();
        }
    }
}
