/*
 * Adds equal padding around every course card in a grid.
 */
package com.nd.android.lesson.view.activity;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.hermes.assist.util.DpUtils;

/**
 * Space around each course card of a grid.
 */
class CourseItemSpacing extends RecyclerView.ItemDecoration {
    final int space;

    CourseItemSpacing(Context context) {
        // Converted to pixels once, when the decoration is created, so a change of screen density
        // needs a new instance.
        space = DpUtils.dpToPx(context, 4);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each card gets 4dp on every side, so neighbouring cards end up 8dp apart and the outer
        // edges 4dp in.
        outRect.set(space, space, space, space);
    }
}
