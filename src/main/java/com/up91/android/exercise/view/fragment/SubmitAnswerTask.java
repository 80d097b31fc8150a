package com.up91.android.exercise.view.fragment;

import android.text.TextUtils;
import android.view.View;

import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.UserAnswer;

import java.util.List;

/**
 * Grades and saves the current brush answer. When the answer's explanation should show, it then
 * loads notes, updates the brush data, hides the commit button and shows the explanation. call
 * runs submitAnswer, and onSuccess does the view updates with its null result.
 */
class SubmitAnswerTask extends com.nd.hy.android.commons.util.SafeAsyncTask<Void> {
    final BrushQuestionFragment fragment;

    SubmitAnswerTask(BrushQuestionFragment fragment) {
        this.fragment = fragment;
    }

    public Void submitAnswer() throws Exception {
        // Correctness is checked against the question's sub-questions and correct answer before
        // the row is saved.
        fragment.question.getUserAnswer().checkCorrectAnswer(
                fragment.question.getSubQuestions(),
                fragment.question.getCorrectAnswer()
        );
        // The answer takes the question's serial id, which the serialId queries elsewhere filter
        // on.
        fragment.question.getUserAnswer().setSerialId(fragment.question.getSerialId());

        // 处理主观题的更新逻辑
        final UserAnswer userAnswer = fragment.question.getUserAnswer();
        if (fragment.question.isSubjectQuestion()) {
            // 更新题目分数
            final List<UserAnswer.SubUserAnswer> subUserAnswers = userAnswer.getSubUserAnswers();
            if (null != subUserAnswers && subUserAnswers.size() > 0) {
                for (UserAnswer.SubUserAnswer subUserAnswer : subUserAnswers) {
                    // For subjective questions, each sub-answer with non-empty text scores 60.
                    // Empty ones keep their score, yet the whole answer is still set RIGHT.
                    if (!TextUtils.isEmpty(subUserAnswer.getAnswer())) {
                        subUserAnswer.setScore(60);
                    }
                }
            }
            // 更新答题状态
            userAnswer.setAnswerState(AnswerState.RIGHT);
        }

        // Saved for every question type, after the subjective changes.
        userAnswer.save();
        return null;
    }

    @Override
    protected void onSuccess(Void result) throws Exception {
        super.onSuccess(result);
        // 发数据变更的通知
        fragment.questionAdapter.notifyDataSetChanged();
        // 当提交答案,都去获取解析和笔记
        if (fragment.question.getUserAnswer().isShowExplanation()) {
            // Notes already fetched are loaded with loadNotes; otherwise loadNoteData fetches
            // them.
            if (fragment.question.isHasGetNoteData()) {
                fragment.loadNotes();
            } else {
                fragment.loadNoteData();
            }
            if (fragment.question.isGroup()) {
                // Group questions scroll back to the first row so the explanation starts at the
                // top.
                fragment.questionList.setSelection(0);
            }
            fragment.updateBrushQuestionData(fragment.questionId);
            fragment.commitButton.setVisibility(View.GONE);
            fragment.showExplanation();
        }

    }

    @Override
    public Void call() throws Exception {
        return submitAnswer();
    }
}
