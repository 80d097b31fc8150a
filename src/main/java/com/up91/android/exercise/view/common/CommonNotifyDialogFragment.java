/*
 * Shows a dialog with a title, a message and two buttons, and passes positive clicks to a
 * ConfirmListener while negative clicks only dismiss it. newInstance stores both strings in the
 * argument Bundle. afterCreate reads them back, binds the views and routes both buttons to
 * onClick. The listener lives in a plain field set by setListener, not in the arguments. onResume
 * resizes the window each time the dialog resumes.
 */
package com.up91.android.exercise.view.common;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.util.display.DensityUtil;
import com.nd.hy.android.commons.util.display.ScreenUtil;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.up91.android.exercise.R;

public class CommonNotifyDialogFragment extends AssistDialogFragment
        implements View.OnClickListener {

    private String title, content;
    private ConfirmListener listener;

    private RelativeLayout dialogLayout;
    private TextView titleView, contentView;
    private TextView positiveButton, negativeButton;


    /**
     * The two keys written here must match the ones readArguments reads back.
     */
    public static CommonNotifyDialogFragment newInstance(String title, String content) {
        final Bundle args = new Bundle();
        args.putString("DIALOG_TITLE", title);
        args.putString("DIALOG_CONTENT", content);
        CommonNotifyDialogFragment fragment = new CommonNotifyDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Precondition: arguments must have been set, as newInstance does; getArguments would
     * otherwise give no Bundle to read from.
     */
    private void readArguments() {
        Bundle args = getArguments();
        title = args.getString("DIALOG_TITLE");
        content = args.getString("DIALOG_CONTENT");
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        // Must run before the setText calls below so the fields hold the argument values rather
        // than null.
        readArguments();

        dialogLayout        = (RelativeLayout) getView().findViewById(R.id.rl_dialog);
        titleView           = (TextView) getView().findViewById(R.id.tv_title);
        contentView         = (TextView) getView().findViewById(R.id.tv_content);
        titleView.setText(title);
        contentView.setText(content);
        positiveButton = (TextView)getView().findViewById(R.id.tv_positive);
        negativeButton = (TextView)getView().findViewById(R.id.tv_negative);

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);

    }

    @Override
    protected int getWindowAnimationStyle() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notify_dialog;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_positive) {
            // A recreated dialog has lost its listener; the hosting fragment takes it again.
            if (listener == null && getParentFragment() instanceof ConfirmListener) {
                listener = (ConfirmListener) getParentFragment();
            }
            // A positive click does not dismiss the dialog; closing it is left to whoever handles
            // onConfirm.
            if (listener != null) {
                listener.onConfirm();
            }
        } else {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the theme is replaced with
        // CommitExerciseDlg.
        setStyle(0, R.style.CommitExerciseDlg);

    }

    // 对话框宽度为屏幕宽度减去48dp
    @Override
    public void onResume() {
        super.onResume();
        int[] dimen = ScreenUtil.getScreenSize(getActivity());
        // Example: a screen 1080px wide at density 3 turns 48dp into 144px, giving a width of
        // 936px. The height passes the window's current value back unchanged.
        getDialog().getWindow().setLayout(dimen[0] - DensityUtil.dpToPx(getActivity(), 48.0f),
                getDialog().getWindow().getAttributes().height);
    }

    /**
     * Callback for the positive button only; onConfirm carries no arguments.
     */
    public interface ConfirmListener {

        void onConfirm();

    }
}
