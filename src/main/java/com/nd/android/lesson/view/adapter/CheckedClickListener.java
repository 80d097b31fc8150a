/*
 * Sets the shared adapter's checked flag to true and asks it to refresh the one row holder this
 * listener was built with.
 */
package com.nd.android.lesson.view.adapter;

import android.view.View;

/* package */ class CheckedClickListener implements View.OnClickListener {

    final CoursePayAdapter adapter;
    final CoursePayAdapter.ViewHolder item;

    /* package */ CheckedClickListener(CoursePayAdapter adapter, CoursePayAdapter.ViewHolder item) {
        super();
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.checked = true;
        adapter.refreshItem(this.item);

    }

}
