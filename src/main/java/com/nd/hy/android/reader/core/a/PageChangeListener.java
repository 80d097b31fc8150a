/*
 * Callbacks around a page change; the before-hook also gets the page total and returns a boolean.
 */
package com.nd.hy.android.reader.core.a;

public interface PageChangeListener {

    boolean onBeforePageChanged(int toPageNumber, int total);

    void onAfterPageChanged(int toPageNumber);

}
