/*
 * Callback told whether a toggle is now on or off.
 */
package com.nd.hy.android.hermes.assist.view.listener;

public interface OnToggleListener {
    void onToggled(boolean on);
}
