/*
 * Tracks the battery charge as a percentage from battery-changed broadcasts, using one lazily
 * created instance. register attaches it once and unregister detaches it. In between, onReceive
 * keeps battery current and getBattery returns the latest value, which is 0 before any broadcast.
 */
package com.nd.log.logreport.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BatteryMonitor extends BroadcastReceiver {
    private static BatteryMonitor instance;

    private float battery;

    private boolean registered;

    private BatteryMonitor() {
    }

    public static BatteryMonitor getInstance() {
        if (instance == null) {
            instance = new BatteryMonitor();
        }
        return instance;
    }

    /**
     * The flag is set even if registerReceiver throws, so repeated calls try to register at most
     * once.
     */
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

    public float getBattery(){
        return battery;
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
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            int level = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 0);
            // Level 45 of scale 100 gives 45.0, and level 3 of scale 5 gives 60.0. A missing scale
            // defaults to 0, and then the float division gives Infinity or NaN rather than
            // throwing.
            battery = (float)level*100/scale;
        }
    }
}
