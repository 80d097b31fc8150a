/*
 * A bottom-sliding dialog showing a knowledge node's title and two practice-mode buttons. A tap
 * notifies the optional listener, writes the chosen level onto the node and starts
 * BrushExerciseActivity with that node, then closes the dialog.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.hy.up91.android.edu.view.listener.AnswerLevelListener;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.up91.p17.R;
import com.up91.android.exercise.service.model.AnswerSpreadData;
import com.up91.android.exercise.view.activity.BrushExerciseActivity;

/**
 * Asks how to practise a knowledge node, normally or without end, and starts the practice.
 */
public class RefreshQuestionTypeFragmentDialog extends AssistDialogFragment implements View.OnClickListener {

    /**
     * Optional; it must be set before the dialog is shown to hear the chosen level.
     */
    private AnswerLevelListener answerLevelListener;
    private AnswerSpreadData answerSpreadData;

    public void setAnswerLevelListener(AnswerLevelListener answerLevelListener) {
        this.answerLevelListener = answerLevelListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CommonsDialog);
    }

    @Override
    protected int getWindowAnimationStyle() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_refresh_question_type;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The caller must put the node under "answer_spread_data"; the title and the launched
        // practice both come from it.
        answerSpreadData = (AnswerSpreadData) getArguments().getSerializable("answer_spread_data");
        ((TextView) findView(R.id.tv_title)).setText(answerSpreadData.getTitle());
        findView(R.id.btn_normal_mode).setOnClickListener(this);
        findView(R.id.btn_endless_mode).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The endless button gives level 2; any other click, that is the normal button, gives 1.
        int level = v.getId() == R.id.btn_endless_mode ? 2 : 1;
        if (answerLevelListener != null) {
            answerLevelListener.onLevelSelected(level);
        }
        // The level is set on the node itself before it goes into the bundle, so the exercise
        // receives it.
        answerSpreadData.setAnswerModle(level);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ANSWER_SPREAD_DATA", answerSpreadData);
        // The node goes under a different key, "ANSWER_SPREAD_DATA", from the one this dialog
        // reads.
        launchActivity(BrushExerciseActivity.class, bundle, false);
        dismiss();
    }
}
