/*
 * Forwards a click on its view to the adapter's listener as a coupon click, and does nothing while
 * that listener is null.
 */
package com.nd.android.lesson.view.adapter;

import android.view.View;

/* package */ class ActionClickListener implements View.OnClickListener {
    final CoursePayAdapter adapter;

    /* package */ ActionClickListener(CoursePayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onCouponClick();
        }
    }

}
