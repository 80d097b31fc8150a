/*
 * Stand-in for Bugly's dismiss animation listener (its upgrade library for this support-library
 * build is not served): when the upgrade dialog has faded out, its screen closes.
 */
package com.tencent.bugly.beta.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;

public class DismissAnimationListener implements Animation.AnimationListener {

    private final BaseUpgradeDialog dialog;

    public DismissAnimationListener(BaseUpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (dialog.rootView != null) {
            dialog.rootView.setVisibility(View.GONE);
        }
        FragmentActivity activity = dialog.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
