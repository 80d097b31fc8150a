/*
 * Decides what the brush fragment does next. If saved brush answers exist, they are submitted;
 * otherwise the question ids are loaded.
 */
package com.up91.android.exercise.view.fragment;

import java.util.ArrayList;

class LoadBrushAnswersTask extends com.nd.hy.android.commons.util.SafeAsyncTask<Boolean> {
    final BrushQuestionExerciseFragment fragment;

    LoadBrushAnswersTask(BrushQuestionExerciseFragment fragment) {
        this.fragment = fragment;
    }

    public Boolean hasBrushAnswers() throws Exception {
        // The map is stored on the fragment, so onSuccess can pass the same map to submitAnswers.
        fragment.answerMap = fragment.questionExercise.getBrushAnswerMap();
        if (fragment.answerMap != null && fragment.answerMap.size() > 0) {
            // Only the entry under key 0 is checked. A map with answers under other keys but none
            // under 0 counts as having no answers.
            ArrayList answers = (ArrayList) fragment.answerMap.get(0);
            if (answers != null && answers.size() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onSuccess(Boolean result) throws Exception {
        super.onSuccess(result);
        // Saved answers are submitted first. With none, the question ids are loaded instead.
        if (result) {
            fragment.submitAnswers(fragment.answerMap);
        } else {
            fragment.loadQuestionIds();
        }
    }

    @Override
    public Boolean call() throws Exception {
        return hasBrushAnswers();
    }
}
