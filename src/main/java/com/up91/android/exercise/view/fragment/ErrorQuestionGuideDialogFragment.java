/*
 * Shows a full-width guide overlay for the wrong-question screen that closes on a tap. newInstance
 * stores a GuideType in the arguments. afterCreate reads it back and makes the whole guide layout
 * the click target, and its handler only dismisses the dialog. onCreate applies the GuideUserDlg
 * style before the dialog exists, and onCreateDialog then stretches the window horizontally.
 */
package com.up91.android.exercise.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.GuideType;

public class ErrorQuestionGuideDialogFragment extends AssistDialogFragment implements View.OnClickListener {

    private static final String TAG = "LLL" + ErrorQuestionGuideDialogFragment.class.getName();
    private GuideType guideType;
    private RelativeLayout guideLayout;

    public static ErrorQuestionGuideDialogFragment newInstance(GuideType guideType) {
        Bundle args = new Bundle();
        args.putSerializable("GUIDE_TYPE", guideType);
        ErrorQuestionGuideDialogFragment dialogFragment = new ErrorQuestionGuideDialogFragment();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    private void loadGuideType() {
        Bundle args = getArguments();
        guideType = (GuideType) args.getSerializable("GUIDE_TYPE");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // FILL_HORIZONTAL stretches the window across the screen width, and the attributes are
        // written back with setAttributes so that the change is applied.
        params.gravity = Gravity.FILL_HORIZONTAL;
        dialog.getWindow().setAttributes(params);
        return dialog;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        loadGuideType();
        guideLayout = (RelativeLayout) getView().findViewById(R.id.rl_error_question_guide);
        guideLayout.setOnClickListener(this);

    }

    @Override
    protected int getWindowAnimationStyle() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_error_question_guide;
    }

    /**
     * Any tap on the guide layout closes the dialog.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle runs in onCreate because it must come before onCreateDialog builds the dialog.
        setStyle(0, R.style.GuideUserDlg);
    }
}
