/*
 * Keeps the latest battery charge as a percentage by listening for the battery-changed broadcast
 * through one shared instance. A caller registers it with a Context, reads getBatteryLevel at any
 * time and unregisters it later; the registered flag stops a second registration.
 */
package com.nd.hy.android.error.log.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryMonitor extends BroadcastReceiver {

    private static BatteryMonitor instance;

    private float batteryLevel;
    private boolean registered;

    private BatteryMonitor() {

    }

    public static BatteryMonitor getInstance() {
        if (instance == null) {
            instance = new BatteryMonitor();
        }
        return instance;
    }
    public void register(Context context) {
        if (!registered) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            try {
                context.registerReceiver(this, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            registered = true;
        }
    }
    public float getBatteryLevel() {
        return batteryLevel;
    }
    public void unregister(Context context) {
        registered = false;
        try {
            context.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            // Scales the raw level to a 0–100 float, for example level 45 of scale 50 gives 90.0;
            // until a broadcast arrives the value stays 0.
            batteryLevel = level * 100f / scale;
        }
    }
}
