/*
 * Shows a paper's summary in a bottom-sliding dialog and, through its single button, opens either
 * the paper's result or its exercise, then closes. afterCreate reads the Paper from the arguments
 * and fills the texts. isFinished picks both the button label and what a click opens, so the two
 * always agree. onResume widens the window to the screen width less 32dp.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.hy.android.commons.util.display.DensityUtil;
import com.nd.hy.android.commons.util.display.ScreenUtil;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.up91.p17.R;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.service.model.paper.Papers;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;
import com.up91.android.exercise.view.exercise.ExerciseType;

/**
 * What a paper holds before it is opened: its title, size, time and the user's score; then the
 * paper's exercise (going on where the user left it, for a paper begun), or for a paper the user
 * has finished, its result.
 */
public class PaperPrepareDialog extends AssistDialogFragment implements View.OnClickListener {

    private Paper paper;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The caller must store the Paper under exactly this key. Without it, paper is null and
        // the next line fails.
        paper = (Paper) getArguments().getSerializable("PARER_KEY");
        ((TextView) findView(R.id.tv_paper_title)).setText(paper.getTitle());
        ((TextView) findView(R.id.tv_paper_info)).setText(getString(R.string.paper_info, paper.getQuizCount(),
                NetworkChecker.formatScore(String.valueOf(paper.getTotalScore())),
                paper.getCompletionSeconds() / 60, paper.getJoinCount()));
        Button start = findView(R.id.btn_start);
        // Only a finished paper shows the user's score and a result button. For any other status
        // the state line is removed from the layout.
        if (isFinished()) {
            ((TextView) findView(R.id.tv_paper_state)).setText(getString(R.string.paper_user_score,
                    NetworkChecker.formatScore(String.valueOf(paper.getUserScore()))));
            start.setText(R.string.paper_show_result);
        } else {
            findView(R.id.tv_paper_state).setVisibility(View.GONE);
            start.setText(R.string.paper_start);
        }
        start.setOnClickListener(this);
    }

    private boolean isFinished() {
        return paper.getPaperStatus() == Papers.USER_STATE_FINISH;
    }

    @Override
    protected int getWindowAnimationStyle() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_paper_prepare;
    }

    @Override
    public void onClick(View v) {
        if (isFinished()) {
            ExerciseNavigator.startPaperEvaluationResult(getActivity(), paper);
        } else {
            // A paper the user has begun (DOING) continues where it was left. Any other unfinished
            // status starts a normal race response.
            ExerciseNavigator.startPaperExercise(getActivity(), paper, paper.getPaperStatus() == Papers.USER_STATE_DOING
                    ? ExerciseType.RACE_CONTINUE_QUIT_NORMAL_RESPONSE : ExerciseType.RACE_NORMAL_RESPONSE);
        }
        // The dialog closes after either navigation, so a second tap cannot open the target twice.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CommonsDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment without a dialog or window has nothing to size, so the layout change is
        // skipped.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        int[] screenSize = ScreenUtil.getScreenSize(getActivity());
        // The width is the screen width less 32dp. For example, 1080px at density 3 gives 1080 -
        // 96 = 984px. The height keeps the window's current value.
        getDialog().getWindow().setLayout(screenSize[0] - DensityUtil.dpToPx(getActivity(), 32.0F),
                getDialog().getWindow().getAttributes().height);
    }
}
