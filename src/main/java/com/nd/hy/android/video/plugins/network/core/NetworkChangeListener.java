package com.nd.hy.android.video.plugins.network.core;

/**
 * Told when the connection changes to another type.
 */
public interface NetworkChangeListener {

    void onChange(NetworkType networkType);
}
