/*
 * Presents one race question as a fragment built from a serialized QuestionParam, and saves the
 * answer through a QuestionSaveTask once it is submitted. Visibility changes drive the
 * per-question sub-timer: becoming visible starts it and may show the type guide, while becoming
 * hidden re-runs onQuestionBound when the show policy has a save action, so the sub-timer time is
 * written into the user answer and saved.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;

import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.view.common.GuideHelper;
import com.up91.android.exercise.view.exercise.QuestionParam;

public class QuestionFragment extends BaseRaceQuestionFragment
{
    public static QuestionFragment newInstance(QuestionParam param)
    {
        QuestionFragment fragment = new QuestionFragment();
        Bundle bundle = new Bundle();
        // Keeping the param in the arguments bundle lets it survive fragment recreation.
        bundle.putSerializable("EXERCISE_CONTAINER", param);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onAnswerSubmitted(UserAnswer answer)
    {
        // The submitted answer is not passed on; the task receives only this fragment.
        QuestionSaveTask task = new QuestionSaveTask(this);
        task.execute();
    }

    @Override
    protected void onQuestionBound(final Question question)
    {
        super.onQuestionBound(question);
        // Nothing is saved when the policy hides the sub-timer or no sub-timer exists.
        if (!questionParam.getShowPolicy().isShowSubTimer() || subTimer == null)
        {
            return;
        }
        UserAnswer userAnswer = question.getUserAnswer();
        // The cost is overwritten only while it is below the completion seconds; e.g. with 30
        // recorded and 45 allowed, the sub-timer's time replaces 30 and the timer resets, but the
        // answer is saved in either case.
        if (userAnswer.getCostSeconds() < question.getCompletionSeconds())
        {
            userAnswer.setCostSeconds(subTimer.getCurTime());
            subTimer.reset();
        }
        userAnswer.save();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        this.visibleToUser = isVisibleToUser;
        // visibleToUser is set before this check, so a hint that arrives before the param or
        // question is bound is still recorded.
        if (questionParam == null || currentQuestion == null)
        {
            return;
        }

        if (isVisibleToUser)
        {
            if (questionParam.getShowPolicy().isShowSubTimer())
            {
                startSubjectTimer(currentQuestion);
            }
            if (!questionParam.getShowPolicy().isShowExplanation())
            {
                GuideHelper.showQuestionGuide(getActivity(), currentQuestion.getBaseQuestionType());
                needShowGuide = false; // 已经显示过引导，无须再次显示
            }
        } else
        {
            if (questionParam.getShowPolicy().hasSaveUserAnswerAction())
            {
                onQuestionBound(currentQuestion);
            }
        }
    }
}
