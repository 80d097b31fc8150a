/*
 * Shows the brush-question exercise fragment for the AnswerSpreadData passed in the intent extras
 * under ANSWER_SPREAD_DATA, and closes the activity at once when the extras or that value are
 * missing.
 */
package com.up91.android.exercise.view.activity;

import android.os.Bundle;

import com.up91.android.exercise.service.model.AnswerSpreadData;
import com.up91.android.exercise.view.fragment.BrushQuestionExerciseFragment;

/**
 * Description : 刷题练习页
 *
 */
public class BrushExerciseActivity extends ExerciseBaseActivity {


    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        final Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            final AnswerSpreadData answerSpreadData = (AnswerSpreadData) bundle.getSerializable("ANSWER_SPREAD_DATA");

            if (answerSpreadData != null) {
                replaceFragment(BrushQuestionExerciseFragment.newInstance(answerSpreadData));
                return;
            }
        }
        // Reached only when no fragment could be built, so the user never sees an empty container.
        this.finish();
    }
}
