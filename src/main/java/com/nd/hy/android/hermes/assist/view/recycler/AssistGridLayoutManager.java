package com.nd.hy.android.hermes.assist.view.recycler;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A vertical grid of the given number of columns.
 */
public class AssistGridLayoutManager extends GridLayoutManager {

    public AssistGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
