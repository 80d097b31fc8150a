/*
 * Callbacks for scrolling while it is under way and for the moment it settles.
 */
package com.nd.hy.android.reader.core.a;

public interface ScrollListener {

    void onScroll();


    void onScrollEnd();

}
