/*
 * Shows a guide overlay in a dialog and closes it on a tap. The GuideType is passed in the
 * arguments and decides which of two layouts is visible. newInstance stores the type under
 * "GUIDE_TYPE" and onCreate applies the dialog style. afterCreate then reads the type back, shows
 * one layout and hides the other, and points both layouts at onClick, which dismisses the dialog.
 * For GROUP_POINT one icon also blinks while the dialog is open.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.GuideType;

/**
 * 用户引导对话框
 */
public class GuideDialogFragment extends AssistDialogFragment implements View.OnClickListener {

    private static final String TAG = "LLL" + GuideDialogFragment.class.getName();

    private GuideType guideType;

    private RelativeLayout groupLayout;
    private RelativeLayout leftRightLayout;


    /**
     * The type goes into the arguments bundle rather than a field, so it is still there when
     * Android recreates the fragment from its empty constructor.
     */
    public static DialogFragment newInstance(GuideType guideType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("GUIDE_TYPE", guideType);
        DialogFragment dialogFragment = new GuideDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * 开启引导图标闪烁动画
     */
    private void startBlinkAnimation(View view) {
        if (view != null) {
            // Fades from fully opaque to fully transparent over 800 ms with even speed. REVERSE
            // makes every second run play backwards, so the icon pulses smoothly and never jumps
            // back to opaque. It repeats until the view is gone.
            Animation animation = new AlphaAnimation(1, 0);
            animation.setDuration(800);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            view.startAnimation(animation);
        }
    }

    private void loadGuideType() {
        // Must run before the switch in afterCreate, which reads guideType.
        guideType = (GuideType) getArguments().getSerializable("GUIDE_TYPE");
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        loadGuideType();

        groupLayout = (RelativeLayout) this.getView().findViewById(R.id.ll_group);
        leftRightLayout = (RelativeLayout) this.getView().findViewById(R.id.ll_left_right);

        // MULTI_CHOICE and GROUP both show the left-right layout, and only GROUP_POINT shows the
        // group layout. Any other value leaves both layouts as the layout file sets them.
        switch (guideType) {
            case MULTI_CHOICE:
                leftRightLayout.setVisibility(View.VISIBLE);
                groupLayout.setVisibility(View.GONE);
                break;
            case GROUP:
                leftRightLayout.setVisibility(View.VISIBLE);
                groupLayout.setVisibility(View.GONE);
                break;
            case GROUP_POINT:
                leftRightLayout.setVisibility(View.GONE);
                groupLayout.setVisibility(View.VISIBLE);
                View view = this.getView().findViewById(R.id.iv_show_group_point);
                startBlinkAnimation(view);
                break;
            default:
                break;
        }
        // Both layouts get the listener whatever the type, so a tap on whichever one is visible
        // closes the dialog.
        leftRightLayout.setOnClickListener(this);
        groupLayout.setOnClickListener(this);
    }

    @Override
    protected int getWindowAnimationStyle() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_guide;
    }

    @Override
    public void onClick(View v) {
        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built from it.
        setStyle(STYLE_NORMAL, R.style.GuideUserDlg);
    }
}
