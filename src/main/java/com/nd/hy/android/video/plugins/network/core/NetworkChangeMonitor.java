/*
 * A single process-wide receiver of connectivity broadcasts. register keeps the application
 * context, records the current type and starts listening. Each broadcast reads the type again and
 * calls the listeners only when it differs from the last one. unregister stops listening and also
 * drops every listener, so listeners must be added again for the next session.
 */
package com.nd.hy.android.video.plugins.network.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the connection while a network video plays (registered then, unregistered when the
 * player goes) and tells the listeners each time its type changes.
 */
public final class NetworkChangeMonitor extends BroadcastReceiver {

    private static final NetworkChangeMonitor INSTANCE = new NetworkChangeMonitor();

    private final List<NetworkChangeListener> listeners = new ArrayList<>();
    private Context registered;
    private NetworkType last;

    private NetworkChangeMonitor() {
    }

    public static NetworkChangeMonitor getInstance() {
        return INSTANCE;
    }

    public void addListener(NetworkChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void register(Context context) {
        // A second register while already registered is ignored, so the receiver is registered
        // only once. The application context is kept instead of the caller's.
        if (registered == null) {
            registered = context.getApplicationContext();
            // Records the type at register time, so a later broadcast that reports the same type
            // is not passed on as a change.
            last = NetworkUtil.getNetworkType(registered);
            registered.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * The listeners go with the player.
     */
    public void unregister(Context context) {
        if (registered != null) {
            registered.unregisterReceiver(this);
            registered = null;
        }
        // Listeners are cleared even when the monitor was not registered.
        listeners.clear();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkType type = NetworkUtil.getNetworkType(context);
        if (type != last) {
            last = type;
            // Iterates over a copy, so a listener may add listeners during its call without a
            // ConcurrentModificationException.
            for (NetworkChangeListener listener : new ArrayList<>(listeners)) {
                listener.onChange(type);
            }
        }
    }
}
