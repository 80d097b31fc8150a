package com.up91.android.exercise.view.fragment;

import android.os.Bundle;

import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.view.common.GuideHelper;
import com.up91.android.exercise.view.exercise.QuestionParam;

public class SmartQuestionFragment extends BaseRaceQuestionFragment{
    public static SmartQuestionFragment newInstance(QuestionParam param)
    {
        SmartQuestionFragment f = new SmartQuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXERCISE_CONTAINER", param);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void onAnswerSubmitted(UserAnswer userAnswer)
    {
        if(userAnswer!=null){
            // Integer division truncates, so 2500 ms of elapsed time is stored as 2 seconds.
            userAnswer.setCostSeconds((int) ((System.currentTimeMillis()-answerStartTime) / 1000));
        }
        // The save task runs even when userAnswer is null.
        SmartQuestionSaveTask task = new SmartQuestionSaveTask(this);
        task.execute();
    }

    /**
     * Before the exercise and question exist, only the first call sets answerStartTime. Once they
     * exist, each visible call restarts it, so the cost covers only the latest visit.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        visibleToUser = isVisibleToUser;
        if (questionParam == null || currentQuestion == null) {
            // A negative answerStartTime means it has not been set yet.
            if (answerStartTime < 0) {
                answerStartTime = System.currentTimeMillis();
            }
        } else {
            if (isVisibleToUser) {
                answerStartTime = System.currentTimeMillis();
                if (questionParam.getShowPolicy().isShowSubTimer()) {
                    startSubjectTimer(currentQuestion);
                }
                //如果没有显示解析，则显示指导提示
                if (!questionParam.getShowPolicy().isShowExplanation()) {
                    GuideHelper.showQuestionGuide(getActivity(), currentQuestion.getBaseQuestionType());
                    needShowGuide = false;
                }

            }else if(questionParam.getShowPolicy().hasSaveUserAnswerAction()) {
            }
        }
    }
}
