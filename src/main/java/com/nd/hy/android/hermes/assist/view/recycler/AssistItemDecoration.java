/*
 * Draws dividers for a RecyclerView. getItemOffsets reserves a strip of size pixels to the right
 * of and below each item, and onDraw paints those strips in translucent black.
 */
package com.nd.hy.android.hermes.assist.view.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Thin divider lines under and to the right of each item of a list or grid.
 */
public class AssistItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;

    public AssistItemDecoration(Context context) {
        paint.setColor(0x1F000000);
        // Half the density, rounded, and never under 1 px. Density 3 gives 2 px (1.5 rounds up),
        // density 1 gives 1, and density 0.75 gives 1.
        size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density / 2));
    }

    @Override
    public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom strip runs size pixels past the right edge so it meets the right strip at
            // the corner.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + size, child.getBottom() + size, paint);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
        }
    }
}
