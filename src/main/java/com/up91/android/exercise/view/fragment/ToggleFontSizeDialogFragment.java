/*
 * Shows a dialog with a font-size toggle. It sets the toggle from the current font index and posts
 * each toggle change as UPDATE_FONT_SIZE with a mapped size level. A tap on the root layout closes
 * it.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.hy.android.hermes.assist.view.appearance.FontHelper;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.listener.OnIndexChangedListener;
import com.nd.hy.android.hermes.assist.view.widget.ToggleFontSizeButton;
import com.up91.android.exercise.R;

public class ToggleFontSizeDialogFragment extends AssistDialogFragment implements View.OnClickListener,OnIndexChangedListener {
    //按钮状态序号到字号等级的对应表
    private static final int[] FONT_SIZE_LEVELS = {1, 0, 2, 3};
    private ToggleFontSizeButton fontSizeButton;
    private RelativeLayout fontSizeRootLayout;
    private RelativeLayout fontSizeLayout;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        fontSizeButton = (ToggleFontSizeButton) getView().findViewById(R.id.tb_font_size);
        fontSizeRootLayout = (RelativeLayout) getView().findViewById(R.id.rl_font_size_root);
        fontSizeLayout = (RelativeLayout) getView().findViewById(R.id.rl_font_size);

        // The range check keeps the table lookup in bounds. The table swaps 0 and 1 and keeps 2
        // and 3, so it is its own inverse: font index 0 sets button state 1, and state 1 posts
        // level 0 back.
        if(FontHelper.getCurrentIndex()>=0 && FontHelper.getCurrentIndex()<4) {
            fontSizeButton.setCurrentState(FONT_SIZE_LEVELS[FontHelper.getCurrentIndex()]);
        }

        fontSizeRootLayout.setOnClickListener(this);
        fontSizeLayout.setOnClickListener(this);
        fontSizeButton.setmOnFontSizeChangeListener(this);
    }

    @Override
    public void onIndexChanged(int index) {
        // The index is clamped to 0..3 so it always falls inside the four-entry table; an index of
        // 5 posts level 3.
        if(index < 0) index=0;
        if (index > 3) index=3;
        com.nd.hy.android.commons.bus.EventBus.post("UPDATE_FONT_SIZE",FONT_SIZE_LEVELS[index]);
    }

    @Override
    protected int getWindowAnimationStyle() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_font_size;
    }

    @Override
    public void onClick(View v) {
        // fontSizeLayout also sends its clicks here, but only the root's id dismisses, so taps on
        // the inner panel are absorbed.
        if(R.id.rl_font_size_root==v.getId()) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.ReportErrorDlg);
    }
}
