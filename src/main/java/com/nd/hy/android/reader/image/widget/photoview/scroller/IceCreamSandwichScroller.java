/*
 * Reuses the OverScroller setup of its parent, but computeScrollOffset always makes a single
 * direct call, without the parent's pending-step handling.
 */
package com.nd.hy.android.reader.image.widget.photoview.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class IceCreamSandwichScroller extends GingerbreadScroller {

    public IceCreamSandwichScroller(Context context) {
        super(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }
}
