/*
 * Sticky-header list view whose setAdapter wraps the given StickyHeaderAdapter in an
 * ExpandableStickyAdapter and hands that to the parent. It keeps the wrapper, so getAdapter
 * returns the wrapper rather than the adapter passed in. An AnimExecutor, by default a
 * DefaultAnimExecutor built for this view, can be replaced through setAnimExecutor.
 */
package com.hy.up91.android.edu.view.stickylist;

import android.content.Context;
import android.util.AttributeSet;

public class ExpandableStickyListHeadersListView extends StickyListHeadersListView {

    AnimExecutor animExecutor = new DefaultAnimExecutor(this);

    @Override
    public ExpandableStickyAdapter getAdapter() {
    return expandableAdapter;
    }

    /**
     * Null until setAdapter is first called, so getAdapter returns null before then.
     */
    ExpandableStickyAdapter expandableAdapter;

    @Override
    public void setAdapter(StickyHeaderAdapter adapter) {
    this.expandableAdapter = new ExpandableStickyAdapter(adapter);
    super.setAdapter(expandableAdapter);
    }

    public interface AnimExecutor {
    }

    public ExpandableStickyListHeadersListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    }

    public ExpandableStickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    }

    public void setAnimExecutor(AnimExecutor animExecutor) {
    this.animExecutor = animExecutor;
    }
}
