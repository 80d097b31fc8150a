/*
 * One question page in the paper pager. loadQuestion requests the question with the course, serial
 * id, explain flag, score list and exercise type, and QuestionLoadCallback binds it or offers a
 * retry. The page notes when it becomes visible, so a submitted answer records the seconds spent
 * before PaperQuestionSaveTask saves it. When CommitAnswerCallback posts SUBJECTIVE_EXPLAIN_MODE,
 * the page switches its show policy to paper explain and refreshes.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.up91.android.exercise.action.FetchQuestionWithType;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.paper.QuestionScore;
import com.up91.android.exercise.view.common.GuideHelper;
import com.up91.android.exercise.view.exercise.ExerciseType;
import com.up91.android.exercise.view.exercise.QuestionParam;
import com.up91.android.exercise.view.exercise.RaceExercise;

import java.util.ArrayList;

/**
 * 试卷练习的单题页面
 */
public class PaperQuestionFragment extends BaseRaceQuestionFragment {

    public static PaperQuestionFragment newInstance(QuestionParam container) {
        PaperQuestionFragment f = new PaperQuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXERCISE_CONTAINER", container);
        f.setArguments(args);
        return f;
    }

    @ReceiveEvents(name = "SUBJECTIVE_EXPLAIN_MODE")
    private void subjectiveExplainMode() {
        // Only pages whose adapter exists react. Note data is loaded only when it has not been
        // loaded yet for the current question.
        if (adapter != null) {
            RaceExercise exercise = (RaceExercise) questionParam.getShowPolicy();
            exercise.setExerciseType(ExerciseType.PAPER_EXPLAIN);
            exercise.initShowPolicy(ExerciseType.PAPER_EXPLAIN);
            adapter.notifyDataSetChanged();
            refreshQuestion();
            if (!currentQuestion.isHasGetNoteData()) {
                loadNoteData();
            }
        }
    }

    @Override
    protected void loadQuestion(int questionId) {
        sendRequest(
                new FetchQuestionWithType(
                        questionParam.getCourseId(), questionId,
                        questionParam.getSerialId(),
                        questionParam.getExerciseType().isExplain(),
                        (ArrayList<QuestionScore>) questionParam.getQuestionScoreList(),
                        questionParam.getExerciseType()
                ),
                new QuestionLoadCallback(this, questionId)
        );
    }

    @Override
    protected void onAnswerSubmitted(UserAnswer answer) {
        if (answer != null) {
            // Whole seconds since the page last became visible, truncated. A start at 10000 ms and
            // a submit at 75500 ms give 65.
            int costSeconds = (int) ((System.currentTimeMillis() - answerStartTime) / 1000);
            answer.setCostSeconds(costSeconds);
        }
        new PaperQuestionSaveTask(this).execute();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        visibleToUser = isVisibleToUser;
        // Before the question is bound, only a negative start time is replaced, so the first time
        // is kept. Once the question is bound, each time the page becomes visible the clock
        // restarts.
        if (questionParam == null || currentQuestion == null) {
            if (answerStartTime < 0) {
                answerStartTime = System.currentTimeMillis();
            }
        } else if (isVisibleToUser) {
            answerStartTime = System.currentTimeMillis();
            if (questionParam.getShowPolicy().isShowSubTimer()) {
                startSubjectTimer(currentQuestion);
            }
            // The question guide is shown only when the policy hides explanations.
            if (!questionParam.getShowPolicy().isShowExplanation()) {
                GuideHelper.showQuestionGuide(getActivity(), currentQuestion.getBaseQuestionType());
                needShowGuide = false;
            }
        } else {
            if (questionParam.getShowPolicy().hasSaveUserAnswerAction()) {
            }
        }
    }
}
