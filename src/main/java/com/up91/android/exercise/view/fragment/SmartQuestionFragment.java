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
    protected void saveUserAnswer(UserAnswer userAnswer)
    {
        if(userAnswer!=null){
            // Integer division truncates, so 2500 ms of elapsed time is stored as 2 seconds.
            userAnswer.setCostSeconds((int) ((System.currentTimeMillis()-startTime) / 1000));
        }
        // The save task runs even when userAnswer is null.
        SmartQuestionSaveTask task = new SmartQuestionSaveTask(this);
        task.start();
    }

    /**
     * Before the exercise and question exist, only the first call sets startTime. Once they exist,
     * each visible call restarts it, so the cost covers only the latest visit.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        visibleToUser = isVisibleToUser;
        if (exercise == null || question == null) {
            // A negative startTime means it has not been set yet.
            if (startTime < 0) {
                startTime = System.currentTimeMillis();
            }
        } else {
            if (isVisibleToUser) {
                startTime = System.currentTimeMillis();
                if (exercise.getShowPolicy().isShowSubTimer()) {
                    startSubTimer(question);
                }
                //如果没有显示解析，则显示指导提示
                if (!exercise.getShowPolicy().isShowExplanation()) {
                    GuideHelper.showQuestionGuide(getActivity(), question.getBaseQuestionType());
                    showExplanation = false;
                }

            }else if(exercise.getShowPolicy().hasSaveUserAnswerAction()) {
            }
        }
    }
}
