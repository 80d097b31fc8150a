package com.up91.android.exercise.view.fragment;

import android.view.View;

import java.util.List;

class PaperExerciseSubmitClickListener implements View.OnClickListener {

    final PaperExerciseFragment fragment;
    final List questionList;

    /**
     * The list is captured at construction. It is passed unchanged to loadLocalQuestions after
     * prepareSubmit on every click.
     */
    PaperExerciseSubmitClickListener(PaperExerciseFragment paperExerciseFragment, List pQuestionList) {
        fragment = paperExerciseFragment;
        questionList = pQuestionList;
    }

    @Override
    public void onClick(View v) {
        fragment.prepareSubmit();
        fragment.loadLocalQuestions(questionList);
    }
}
