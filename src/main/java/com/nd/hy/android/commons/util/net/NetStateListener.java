package com.nd.hy.android.commons.util.net;

/**
 * Told by NetStateManager when the device's network comes or goes.
 */
public interface NetStateListener {

    void onNetStateChanged(NetStateManager.NetState state);
}
