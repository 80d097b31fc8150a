package com.nd.hy.android.exercise.exam.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.hy.android.exercise.exam.ExamManager;
import com.nd.hy.android.exercise.exam.data.ExamPaper;
import com.nd.up91.module.exercise.view.ExerciseCardPopupWindow;

/**
 * The answer card of the exam as a popup; a tap shows that question of the exam paper.
 */
public class ExamCardPopupWindow extends ExerciseCardPopupWindow {

    public ExamCardPopupWindow(FragmentActivity activity, ExamPaper paper, View anchor) {
        super(activity, paper, anchor);
    }

    @Override
    protected void jumpTo(int position) {
        ExamManager.getInstance().setPaperPosition(activity, position);
    }
}
