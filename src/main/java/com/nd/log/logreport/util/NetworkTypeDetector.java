/*
 * Maps the active network, as reported by ConnectivityManager, to a NetworkType value.
 */
package com.nd.log.logreport.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.log.logreport.model.NetworkType;

/**
 * The kind of network the device is on now.
 */
public final class NetworkTypeDetector {

    private NetworkTypeDetector() {
    }

    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.TypeNotConnect;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.TypeWifi;
        }
        // Any connected type other than Wi-Fi or mobile, such as Ethernet, gives TypeUnknown.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? NetworkType.TypeMobile : NetworkType.TypeUnknown;
    }
}
