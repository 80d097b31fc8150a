package com.nd.hy.android.hermes.assist.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public final class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * The device's Android id, which stays the same across sessions; a device without one gets
     * a random id, kept for the next sessions.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
            id = prefs.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                prefs.edit().putString("device_id", id).commit();
            }
        }
        return id;
    }
}
