/*
 * On click, runs the fragment's prepareSubmit and then loads questions from the list of items
 * given at construction, which is kept as it was passed in.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

import java.util.List;

class ExerciseListClickListener implements View.OnClickListener {
    final ExerciseFragment fragment;
    final List items;

    ExerciseListClickListener(ExerciseFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        fragment.prepareSubmit();
        fragment.loadLocalQuestions(items);
    }
}
