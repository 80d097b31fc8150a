/*
 * Maps the active network reported by ConnectivityManager to a NetworkType.
 */
package com.nd.hy.android.video.plugins.network.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {

    private NetworkUtil() {
    }

    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No connectivity service, no active network, or a network that is not connected all give
        // TypeNotConnect.
        if (info == null || !info.isConnected()) {
            return NetworkType.TypeNotConnect;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.TypeWifi;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.TypeMobile;
            // Any other connected type, such as ethernet, gives TypeUnknown.
            default:
                return NetworkType.TypeUnknown;
        }
    }
}
