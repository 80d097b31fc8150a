package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.EditText;

import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.up91.p17.R;

/**
 * The user's opinion of the app, with a way to reach them, sent as feedback.
 */
public class OpinionDialog extends AssistDialogFragment {

    /** The opinion. */
    EditText etFeedback;
    /** How to reach the user: phone, QQ or mail. */
    EditText etInput;
    private FeedbackHost feedbackHost;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_opinion;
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
    protected void afterCreate(Bundle savedInstanceState) {
        etFeedback = findView(R.id.et_feedback);
        etInput = findView(R.id.et_input);
        findView(R.id.iv_clear).setOnClickListener(new OpinionClearListener(this));
        findView(R.id.btn_submit).setOnClickListener(new OpinionDialogClickListener(this));
        feedbackHost = new FeedbackHost(this);
    }

    /**
     * Sends the opinion; an empty one is refused.
     */
    void handleClick() {
        String opinion = etFeedback.getText().toString().trim();
        if (TextUtils.isEmpty(opinion)) {
            showMessage(getString(R.string.feedback_empty));
            return;
        }
        feedbackHost.send(opinion, etInput.getText().toString().trim());
    }

    void showMessage(String message) {
        showToast(message);
    }
}
