/*
 * Adapts OverScroller to the BaseScroller calls and passes the overscroll ranges through to fling.
 * computeScrollOffset can advance the scroller one extra step before the step whose result it
 * returns, depending on computeScrollPending. The scroller field is protected so that a subclass
 * can drive it directly.
 */
package com.nd.hy.android.reader.image.widget.photoview.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class GingerbreadScroller extends BaseScroller {

    protected final OverScroller scroller;
    private boolean computeScrollPending = false;

    public GingerbreadScroller(Context context) {
        super();
        scroller = new OverScroller(context);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public boolean computeScrollOffset() {
        // When the flag is set, one step is taken and discarded and the flag is cleared, so the
        // returned result comes from the second step.
        if (computeScrollPending) {
            scroller.computeScrollOffset();
            computeScrollPending = false;
        }
        return scroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
            int minY, int maxY, int overX, int overY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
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
