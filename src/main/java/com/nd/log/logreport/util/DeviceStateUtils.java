/*
 * Fills a DeviceStateMessage with the current memory, battery, CPU usage, network kind, carrier,
 * location, DNS and IP. Each value is read from the error log's monitors and utilities at call
 * time.
 */
package com.nd.log.logreport.util;

import android.content.Context;

import com.nd.hy.android.error.log.monitor.BatteryMonitor;
import com.nd.hy.android.error.log.monitor.LocationMonitor;
import com.nd.hy.android.error.log.monitor.NetMonitor;
import com.nd.hy.android.error.log.util.CpuInfo;
import com.nd.hy.android.error.log.util.MemoryInfo;
import com.nd.hy.android.error.log.util.PageInfoUtil;
import com.nd.log.logreport.model.DeviceStateMessage;
import com.nd.log.logreport.model.NetworkType;

/**
 * The device's state now, from the error log's monitors: what they have not heard yet stays
 * unset.
 */
public final class DeviceStateUtils {

    private DeviceStateUtils() {
    }

    public static DeviceStateMessage getDeviceState(Context context) {
        DeviceStateMessage state = new DeviceStateMessage();
        state.memory = MemoryInfo.getMemory(context);
        state.battery = BatteryMonitor.getInstance().getBatteryLevel();
        // Index 0 is taken as total CPU usage and index 1 as this process's usage.
        int[] cpuUsage = CpuInfo.getCpuUsage();
        state.cpuTotal = cpuUsage[0];
        state.cpuProcess = cpuUsage[1];
        NetworkType networkType = NetworkTypeDetector.getNetworkType(context);
        // Wi-Fi gives "wifi" and mobile gives "mobile"; not connected and unknown types both give
        // "none".
        state.network = networkType == NetworkType.TypeWifi ? "wifi" : networkType == NetworkType.TypeMobile ? "mobile" : "none";
        state.carrier = PageInfoUtil.getPageInfo(context);
        state.location = LocationMonitor.getInstance().getLocationString();
        state.dns = NetMonitor.getInstance().getDns();
        state.ip = NetMonitor.getInstance().getIp();
        return state;
    }
}
