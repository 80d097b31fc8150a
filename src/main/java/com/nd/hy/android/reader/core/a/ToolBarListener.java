/*
 * Callbacks that bracket a toolbar action, plus a notice when the toolbar's lock state changes.
 */
package com.nd.hy.android.reader.core.a;

public interface ToolBarListener {

    void onToolBarActionStart();

    void onToolBarStateChanged(boolean lock);

    void onToolBarActionEnd();
}
