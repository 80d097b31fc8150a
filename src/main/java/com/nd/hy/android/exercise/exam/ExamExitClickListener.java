/*
 * Click handler for the exam header's left view: it asks its ExamScene to exit the paper, passing
 * the activity held since construction.
 */
package com.nd.hy.android.exercise.exam;

import android.support.v4.app.FragmentActivity;
import android.view.View;

class ExamExitClickListener implements View.OnClickListener {

    final ExamScene scene;
    final FragmentActivity activity;

    ExamExitClickListener(ExamScene scene, FragmentActivity activity) {
        this.scene = scene;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        scene.exitExamPaper(activity);
    }
}
