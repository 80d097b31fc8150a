/*
 * Once the race dialog's layout has run, moves the cannot-pass indicator to 80% of the time
 * progress width, then stops listening.
 */
package com.up91.android.exercise.view.fragment;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * 当倒计时布局绘制完毕之后调整提醒描点
 */
class RaceLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final RaceFragmentDialog dialog;

    RaceLayoutListener(RaceFragmentDialog pRaceFragmentDialog) {
        dialog = pRaceFragmentDialog;
    }

    @Override
    public void onGlobalLayout() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)dialog.cannotPassIndicator.getLayoutParams();
        // The width is known only after layout: a 500 px bar gives a 400 px left margin, and the
        // integer division drops any fraction.
        params.setMargins(dialog.timeProgress.getWidth() * 80 / 100, 0, 0, 0);
        dialog.cannotPassIndicator.setLayoutParams(params);
        // The listener is removed after the first pass, so later layouts do not move the indicator
        // again.
        dialog.timeProgress.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
