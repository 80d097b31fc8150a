/*
 * Adapts the platform Scroller to the BaseScroller calls. Every call is passed straight through.
 * fling drops the overX and overY arguments because Scroller takes no overscroll ranges, so flings
 * stay inside the min and max bounds.
 */
package com.nd.hy.android.reader.image.widget.photoview.scroller;

import android.content.Context;
import android.widget.Scroller;

public class ClassicScroller extends BaseScroller {

    private final Scroller scroller;

    public ClassicScroller(Context context) {
        super();
        scroller = new Scroller(context);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
            int minY, int maxY, int overX, int overY) {
        // overX and overY are not passed on; Scroller.fling accepts only the eight bounded
        // arguments.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }

}
