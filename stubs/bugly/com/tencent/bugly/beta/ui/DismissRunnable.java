/*
 * Stand-in for Bugly's dismiss runnable (its upgrade library for this support-library build is not
 * served): it starts the upgrade dialog's fade-out.
 */
package com.tencent.bugly.beta.ui;

import android.view.animation.Animation;

public class DismissRunnable implements Runnable {

    private final BaseUpgradeDialog dialog;
    private final Animation animation;

    public DismissRunnable(BaseUpgradeDialog dialog, Animation animation) {
        this.dialog = dialog;
        this.animation = animation;
    }

    @Override
    public void run() {
        if (dialog.rootView != null) {
            dialog.rootView.startAnimation(animation);
        }
    }
}
