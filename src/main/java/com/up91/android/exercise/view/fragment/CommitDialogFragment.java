/*
 * A confirmation dialog for quitting or submitting answers. newInstance packs the dialog type,
 * title and content into the arguments. afterCreate reads them, binds the views and arranges the
 * buttons by type. A time-out commit shows only the positive button and cannot be closed by
 * touching outside. Clicking the positive button finishes the activity for QUIT or posts
 * COMMIT_USER_ANSWER with the commit type. Any click on either button dismisses the dialog.
 * onCreate applies the dialog style, and onResume sets the window width to the screen size less a
 * fixed margin.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.display.DensityUtil;
import com.nd.hy.android.commons.util.display.ScreenUtil;
import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.up91.android.exercise.R;
import com.up91.android.exercise.view.exercise.CommitDialogType;

/**
 * 提交对话框.
 */
public class CommitDialogFragment extends AssistDialogFragment implements android.view.View.OnClickListener{

    /**
     * dialogType decides both the button layout in afterCreate and the action taken in onClick.
     */
    private  CommitDialogType dialogType;
    private String title;
    private  String content;

    private TextView titleView;
    private TextView contentView;
    private TextView positiveView;
    private TextView negativeView;
    private View lineView;


    /**
     * Fragments need a public no-argument constructor so the system can recreate them. Data
     * reaches the dialog only through newInstance's arguments.
     */
    public CommitDialogFragment() {
    }

    public static DialogFragment newInstance(CommitDialogType dialogType, String title, String content) {
        Bundle args = new Bundle();
        args.putSerializable("DIALOG_TYPE", dialogType);
        args.putString("DIALOG_TITLE", title);
        args.putString("DIALOG_CONTENT", content);

        DialogFragment dialog = new CommitDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Needs non-null arguments, which every dialog built by newInstance has.
     */
    private void readArguments() {
        Bundle args = getArguments();
        this.dialogType = (CommitDialogType)args.getSerializable("DIALOG_TYPE");
        this.title = args.getString("DIALOG_TITLE");
        this.content = args.getString("DIALOG_CONTENT");

    }


    @Override protected void afterCreate(Bundle savedInstanceState) {

        // Must run first, because the type check below reads dialogType.
        readArguments();
        this.titleView = (TextView)getView().findViewById(R.id.tv_title);
        this.contentView = (TextView)getView().findViewById(R.id.tv_content);
        titleView.setText(R.string.tip_title);
        contentView.setText(this.content);

        this.positiveView = (TextView)getView().findViewById(R.id.tv_positive);
        positiveView.setOnClickListener(this);
        this.negativeView = (TextView)getView().findViewById(R.id.tv_negative);

        lineView = getView().findViewById(R.id.line);

        //配置
        if (dialogType.isTimeOutCommit()){//无取消按钮
            this.negativeView.setVisibility(View.GONE);
            this.lineView.setVisibility(View.GONE);
            positiveView.setBackgroundResource(ThemeHelper.resolveThemeAttr(R.attr.dialog_bottom_rect_bg));
            // Outside touches no longer close the dialog, and key events go to
            // CommitDialogKeyListener.
            this.getDialog().setCanceledOnTouchOutside(false);
            this.getDialog().setOnKeyListener(new CommitDialogKeyListener(this));
        }else {
            this.negativeView.setVisibility(View.VISIBLE);
            this.lineView.setVisibility(View.VISIBLE);
            negativeView.setOnClickListener(this);
            positiveView.setBackgroundResource(ThemeHelper.resolveThemeAttr(R.attr.dialog_bottom_right_rect_bg));
        }

    }



    @Override protected int getWindowAnimationStyle() {
        return 0;
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_dialog_commit;
    }

    /**
     * The positive button finishes the host activity for QUIT. For CLICK_COMMIT and
     * TIME_OUT_USER_COMMIT it posts "COMMIT_USER_ANSWER" with the type, so a subscriber can tell
     * the two apart. Other types take no action. The negative button only dismisses.
     */
    @Override public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_positive) {
            if (dialogType == CommitDialogType.QUIT) {
                getActivity().finish();
            } else if (dialogType == CommitDialogType.CLICK_COMMIT) {
                EventBus.post("COMMIT_USER_ANSWER", CommitDialogType.CLICK_COMMIT);
            } else if (dialogType == CommitDialogType.TIME_OUT_USER_COMMIT) {
                EventBus.post("COMMIT_USER_ANSWER", CommitDialogType.TIME_OUT_USER_COMMIT);

            }
        } else if (i == R.id.tv_negative) {
        }
        dismiss();
    }






    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL; the look comes from the CommitExerciseDlg theme.
        setStyle(0, R.style.CommitExerciseDlg);
    }

    @Override public void onResume() {
        super.onResume();

        // Runs on every resume, so the width is set again after rotation. The width is size[0]
        // less 48dp; for example, 1080 at density 3 gives 1080 − 144 = 936 px. The current height
        // is kept.
        int[] size = ScreenUtil.getScreenSize(getActivity());
        getDialog().getWindow().setLayout(size[0] - DensityUtil.dpToPx(getActivity(), 48.0F), getDialog().getWindow().getAttributes().height);
    }
}
