/*
 * Sets the shared adapter's checked flag to false and asks it to refresh the row holder given at
 * construction.
 */
package com.nd.android.lesson.view.adapter;

import android.view.View;

/* package */ class UncheckedClickListener implements View.OnClickListener {

    final CoursePayAdapter adapter;
    final CoursePayAdapter.ViewHolder item;

    /* package */ UncheckedClickListener(CoursePayAdapter adapter, CoursePayAdapter.ViewHolder item) {
        super();
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.checked = false;
        adapter.refreshItem(this.item);
    }

}
