/*
 * Shows a result summary for a question session from a BrushQuestionData held in the fragment
 * arguments. newInstance stores the data, afterCreate reads it back and dismisses when it is
 * missing, then bindViews wires the views and bindData fills them and schedules refreshTask 600 ms
 * later. The Handler is shared between bindData, which posts the task, and onDismiss, which
 * cancels it. While the dialog is showing, onResume stops the ElapsedTimer and posts a pause
 * event, onDismiss posts a header-timer update, and onDestroy restarts the timer.
 */
package com.up91.android.exercise.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.util.TimeFormatter;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.up91.android.exercise.R;
import com.up91.android.exercise.util.ElapsedTimer;
import com.up91.android.exercise.util.StringUtils;
import com.up91.android.exercise.service.model.brush.BrushQuestionData;
import com.up91.android.exercise.view.widget.CircleProgressView;

import java.util.List;

public class BrushResultFragmentDialog extends AssistDialogFragment {

    private TextView                  correctCountView;
    private TextView                  errorCountView;
    private TextView                  answerTimeView;
    private TextView                  catalogTitleView;
    private TextView                  totalCountView;
    TextView                          answerQuestionView;
    private TextView                  endAnswerView;
    private TextView                  cleanErrorView;
    TextView                          hasAnswerCountView;
    TextView                          rightCountView;
    CircleProgressView                progressView;
    CircleProgressView                rightProgressView;
    /**
     * Set to null by onDismiss; bindData creates a new one when it is missing, so the delayed
     * refresh can still be posted if data is bound again.
     */
    private Handler                   handler                  = new Handler();
    private Runnable                  refreshTask              = new UpdateProgressRunnable(this);
    private RelativeLayout            errorQuestionLayout;
    BrushQuestionData                 questionData;
    ResultActionListener              listener;
    /**
     * Timer that is paused in onResume and restarted in onDestroy; while it is null, no timer is
     * touched.
     */
    private ElapsedTimer              resultListener;
    private View.OnClickListener      clickListener            = new BrushResultClickListener(this);

    /**
     * The data goes under the same key that loadQuestionData reads, so it comes back when the
     * fragment is recreated.
     */
    public static BrushResultFragmentDialog newInstance(BrushQuestionData brushQuestionData) {
        BrushResultFragmentDialog dialog = new BrushResultFragmentDialog();

        Bundle bundle = new Bundle();
        bundle.putSerializable("brush_question_data", brushQuestionData);
        dialog.setArguments(bundle);

        return dialog;
    }

    /**
     * Needs bindViews to have run first, because every view field stays null until then.
     */
    private void bindData() {
        correctCountView.setText(questionData.getCorrectSubjectCount() + "");
        errorCountView.setText(questionData.getmErrorQuestionIds().size() + "");
        // The continue-answering view is shown only when the current question position is above 0.
        if (questionData.getCurQuestionPosition() > 0) {
            answerQuestionView.setVisibility(View.VISIBLE);
        } else {
            answerQuestionView.setVisibility(View.GONE);
        }
        // size() cannot go below 0, so this branch is the empty case: the count is forced to "0",
        // the clean-error action is hidden, and the error row is disabled so it cannot be clicked.
        if (questionData.getmErrorQuestionIds().size() <= 0) {
            cleanErrorView.setVisibility(View.GONE);
            errorCountView.setText("0");
            errorQuestionLayout.setEnabled(false);
        } else {
            cleanErrorView.setVisibility(View.VISIBLE);
            errorQuestionLayout.setEnabled(true);
        }
        // Integer division drops the fraction, so a cost time of 65400 becomes 65 before it is
        // formatted.
        int time = (int) questionData.getCostTime() / 1000;
        answerTimeView.setText(TimeFormatter.format(time));
        catalogTitleView.setText(questionData.getCatalogTitle());
        totalCountView.setText(String.format(getResources().getString(R.string.total_exercise),
                                             questionData.getTotalCount()));
        hasAnswerCountView.setText(questionData.getHasAnswerQuestionCount() + "");
        rightCountView.setText(StringUtils.formatPercent(questionData.getHasAnswerQuestionRightProgress()));

        progressView.setProgress(questionData.getHasAnswerQuestionProgress());
        rightProgressView.setProgress(questionData.getHasAnswerQuestionRightProgress());

        if (handler == null) {
            handler = new Handler();
        }
        // refreshTask runs 600 ms later; onDismiss removes it so it does not fire after the dialog
        // has closed.
        handler.postDelayed(refreshTask, 600);
    }

    private void bindViews() {
        correctCountView = (TextView) getView().findViewById(R.id.tv_correct_answer);
        errorCountView = (TextView) getView().findViewById(R.id.tv_error_answer);
        answerTimeView = (TextView) getView().findViewById(R.id.tv_answer_time);
        catalogTitleView = (TextView) getView().findViewById(R.id.tv_brush_question_title);
        totalCountView = (TextView) getView().findViewById(R.id.tv_brush_question_count);
        answerQuestionView = (TextView) getView().findViewById(R.id.tv_answer_question);
        endAnswerView = (TextView) getView().findViewById(R.id.tv_end_answer);
        cleanErrorView = (TextView) getView().findViewById(R.id.tv_clean_error_question);
        errorQuestionLayout = (RelativeLayout) getView().findViewById(R.id.rl_error_question);
        progressView = (CircleProgressView) getView().findViewById(R.id.cpv_has_answer);
        rightProgressView = (CircleProgressView) getView().findViewById(R.id.cpv_has_answer_right);
        hasAnswerCountView = (TextView) getView().findViewById(R.id.tv_has_answer_count);
        rightCountView = (TextView) getView().findViewById(R.id.tv_has_answer_right_count);

        endAnswerView.setOnClickListener(clickListener);
        answerQuestionView.setOnClickListener(clickListener);
        errorQuestionLayout.setOnClickListener(clickListener);
    }

    /**
     * Returns false when there is no arguments bundle or when the stored entry is null, and
     * afterCreate then dismisses without binding anything.
     */
    private boolean loadQuestionData() {
        Bundle arg = getArguments();
        if (arg == null) {
            return false;
        }
        questionData = (BrushQuestionData) arg.getSerializable("brush_question_data");
        return questionData != null;
    }

    public void setResultListener(ElapsedTimer elapsedTimer) {
        resultListener = elapsedTimer;
    }

    public void setCallback(ResultActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views are bound before data because bindData writes into the view fields.
        if (!loadQuestionData()) {
            dismiss();
            return;
        }
        bindViews();
        bindData();
    }

    @Override
    protected int getWindowAnimationStyle() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.brush_question_dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.GuideUserDlg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resultListener != null) {
            resultListener.startTimer();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Removes any pending refresh and drops the handler, so a late refreshTask cannot touch
        // the views.
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
            handler = null;
        }
        com.nd.hy.android.commons.bus.EventBus.post("UPDATE_HEADER_TIMER");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Width is the screen width minus 32 dp. For example, a 1080 px screen at density 3 gives
        // 1080 − 96 = 984 px, and the height is kept from the window attributes.
        int[] size = com.nd.hy.android.commons.util.display.ScreenUtil.getScreenSize(getActivity());
        int space = com.nd.hy.android.commons.util.display.DensityUtil.dpToPx(getActivity(), 32.0F);
        getDialog().getWindow().setLayout(size[0] - space, getDialog().getWindow()
                                                                      .getAttributes().height);
        // The timer is stopped on every resume and restarted only in onDestroy.
        if (resultListener != null) {
            resultListener.stopTimer();
        }
        com.nd.hy.android.commons.bus.EventBus.post("PAUSE_TIMER");
    }

    /**
     * Callback contract stored through setCallback; no method in this class calls it directly.
     */
    public interface ResultActionListener {

        void onContinue();

        void onCleanQuestions(List<Integer> questionIds);
    }

}
