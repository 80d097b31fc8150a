/*
 * Tracks connectivity with one static receiver for the system connectivity broadcast. It is
 * registered on the application context when the first listener arrives and unregistered when the
 * last one leaves. register and unregister are synchronized on the class and keep the listener
 * list free of duplicates. On each broadcast the receiver works out the state again with
 * checkNetState and tells every listener. checkNetState can also be called on its own to test the
 * network and, optionally, show a toast.
 */
package com.nd.hy.android.commons.util.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.nd.hy.android.hermes.frame.base.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's network state, and the listeners told when it changes (from the system's
 * connectivity broadcast, listened to while any listener is registered).
 */
public final class NetStateManager {

    public enum NetState {
        CONNECTED, DISCONNECTED
    }

    /**
     * Read by the receiver and changed by the synchronized register and unregister; a listener
     * appears at most once.
     */
    private static final List<NetStateListener> listeners = new ArrayList<NetStateListener>();

    private static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetState state = checkNetState(false) ? NetState.CONNECTED : NetState.DISCONNECTED;
            // Iterates over a copy, so a listener may register or unregister from inside its
            // callback without a ConcurrentModificationException.
            for (NetStateListener listener : new ArrayList<NetStateListener>(listeners)) {
                listener.onNetStateChanged(state);
            }
        }
    };

    private NetStateManager() {
    }

    public static synchronized void register(NetStateListener listener) {
        // An empty list means the receiver is not registered yet, so it is registered once each
        // time the list goes from empty to non-empty.
        if (listeners.isEmpty()) {
            AppContextHolder.getContext().registerReceiver(receiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void unregister(NetStateListener listener) {
        // The receiver is unregistered only when this call really removed a listener and left the
        // list empty; an unknown listener changes nothing.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            AppContextHolder.getContext().unregisterReceiver(receiver);
        }
    }

    /** Whether the device is online; when not and showTip, says so in a toast. */
    public static boolean checkNetState(boolean showTip) {
        Context context = AppContextHolder.getContext();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected && showTip) {
            Toast.makeText(context, "网络不可用", Toast.LENGTH_SHORT).show();
        }
        return connected;
    }
}
