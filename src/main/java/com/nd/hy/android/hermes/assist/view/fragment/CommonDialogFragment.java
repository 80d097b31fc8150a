/*
 * Builds a two-button prompt dialog. newInstance stores the title, message and button texts in the
 * arguments bundle, and afterCreate reads them into the views found in getView(). Each shown
 * button routes its clicks to onClick, which dismisses the dialog first and then calls the
 * DialogCallback; with no callback set, it posts a bus event for the right button only. onResume
 * sizes the window to the screen width less 48 dp.
 */
package com.nd.hy.android.hermes.assist.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.display.DensityUtil;
import com.nd.hy.android.commons.util.display.ScreenUtil;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.up91.p17.R;

/**
 * 通用的提示对话框：标题、内容和左右两个按钮。按钮文字为空时不显示该按钮；
 * 点击任一按钮都会关闭对话框，再通知回调。
 */
public class CommonDialogFragment extends AssistDialogFragment implements View.OnClickListener {

    /**
     * These are keys into the arguments bundle, which the fragment framework keeps when it
     * recreates the fragment.
     */
    private static final String ARG_TITLE = "DIALOG_TITLE";
    private static final String ARG_MESSAGE = "DIALOG_CONTENT";
    private static final String ARG_LEFT = "DIALOG_LEFT_BUTTON";
    private static final String ARG_RIGHT = "DIALOG_RIGHT_BUTTON";

    private DialogCallback listener;
    /**
     * Stored so that a value set before the dialog exists is still applied in afterCreate.
     */
    private boolean cancelOutside;

    public static CommonDialogFragment newInstance(String title, String msg, String leftText, String rightText) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, msg);
        args.putString(ARG_LEFT, leftText);
        args.putString(ARG_RIGHT, rightText);
        CommonDialogFragment fragment = new CommonDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    /**
     * 点击对话框外部时是否关闭
     */
    public void setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        // The dialog may not exist yet. In that case afterCreate applies the stored flag later.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancelOutside);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CommonsDialog);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        TextView titleView = (TextView) getView().findViewById(R.id.tv_title);
        TextView contentView = (TextView) getView().findViewById(R.id.tv_content);
        TextView leftButton = (TextView) getView().findViewById(R.id.tv_negative);
        TextView rightButton = (TextView) getView().findViewById(R.id.tv_positive);

        String title = args.getString(ARG_TITLE);
        titleView.setText(title);
        // A null or empty title hides the title row instead of leaving a blank gap.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentView.setText(args.getString(ARG_MESSAGE));
        bindButton(leftButton, args.getString(ARG_LEFT));
        bindButton(rightButton, args.getString(ARG_RIGHT));

        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancelOutside);
        }
    }

    /**
     * Null or empty text hides the button. Only shown buttons get this click listener, so onClick
     * receives only their ids.
     */
    private void bindButton(TextView button, String text) {
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(text);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(this);
        }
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
    public void onResume() {
        super.onResume();
        // 对话框宽度为屏幕宽度减去48dp
        if (getDialog() != null && getDialog().getWindow() != null) {
            int[] size = ScreenUtil.getScreenSize(getActivity());
            // For example, a 1080 px screen at density 3 gives 1080 - 144 = 936 px. The height
            // keeps the window's current value.
            getDialog().getWindow().setLayout(size[0] - DensityUtil.dpToPx(getActivity(), 48.0f),
                    getDialog().getWindow().getAttributes().height);
        }
    }

    /**
     * Without a callback, the right button is announced on the bus as "DIALOG_RIGHT_CLICK".
     */
    @Override
    public void onClick(View v) {
        // Dismissing comes first, so the dialog is already closed whatever the callback does, even
        // if it throws.
        dismiss();
        // With no listener, the left button only closes the dialog.
        if (listener == null) {
            if (v.getId() == R.id.tv_positive) {
                EventBus.post("DIALOG_RIGHT_CLICK");
            }
            return;
        }
        // Clicks are told apart by view id: tv_negative is the left button and tv_positive the
        // right.
        if (v.getId() == R.id.tv_negative) {
            listener.onLeftBtnCallBack();
        } else if (v.getId() == R.id.tv_positive) {
            listener.onRightBtnCallBack();
        }
    }

    public interface DialogCallback {

        void onLeftBtnCallBack();

        void onRightBtnCallBack();
    }
}
