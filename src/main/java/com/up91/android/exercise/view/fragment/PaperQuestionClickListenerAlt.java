package com.up91.android.exercise.view.fragment;

import android.view.View;

class PaperQuestionClickListenerAlt implements View.OnClickListener {

    final PaperQuestionFragment$2 outer;

    PaperQuestionClickListenerAlt(PaperQuestionFragment$2 paperQuestionFragment$2) {
        outer = paperQuestionFragment$2;
    }

    @Override
    public void onClick(View v) {
        outer.this$0.resetAnswerState();
        outer.this$0.answerLayout.reset();
        outer.this$0.loadQuestion(outer.val$questionId);
    }
}
