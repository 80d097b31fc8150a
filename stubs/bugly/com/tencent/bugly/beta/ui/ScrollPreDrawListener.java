/*
 * Stand-in for Bugly's scroll pre-draw listener (its upgrade library for this support-library build
 * is not served): the upgrade dialog's message area grows with its text up to half the screen's
 * height, then scrolls.
 */
package com.tencent.bugly.beta.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

public class ScrollPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private final ScrollView scrollView;
    private final Context context;

    public ScrollPreDrawListener(int kind, ScrollView scrollView, Context context) {
        this.scrollView = scrollView;
        this.context = context;
    }

    @Override
    public boolean onPreDraw() {
        int max = context.getResources().getDisplayMetrics().heightPixels / 2;
        if (scrollView.getHeight() > max) {
            ViewGroup.LayoutParams params = scrollView.getLayoutParams();
            params.height = max;
            scrollView.setLayoutParams(params);
            return false;
        }
        return true;
    }
}
