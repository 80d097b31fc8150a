/*
 * Persists download options as boolean flags in a private SharedPreferences file, so they survive
 * restarts and every instance reads the same values. Each setter commits synchronously, and each
 * getter returns false when its flag was never written.
 */
package com.nd.hy.android.download.core.service.setting;

import android.content.Context;
import android.content.SharedPreferences;

public class DownloadSettings {
    private final static String format = "DownloadServiceSettings";
    private static final String taskName = "finished";
    private static final String analyzeDNSPre = "analyzeDNS";
    private static final String onlyWifi = "onlyWifi";
    private static final String pauseOnNetworkChange = "pauseOnNetworkChange";
    private static final String cutInLineMode = "cutInLineMode";

    private SharedPreferences prefs;

    public DownloadSettings(Context context) {
        prefs = context.getSharedPreferences(format, Context.MODE_PRIVATE);
    }

    /**
     * 当前下载是否仅 wifi 下进行
     */
    public void setOnlyWifi(boolean isOnlyWifi) {
        // commit writes to disk before returning; its success result is ignored.
        prefs.edit().putBoolean(onlyWifi, isOnlyWifi).commit();
    }

    public boolean isOnlyWifi() {
        return prefs.getBoolean(onlyWifi, false);
    }

    /**
     * 下载是否应该在网络环境变化时停止
     * default false
     */
    public void setPauseOnNetworkChange(boolean isPauseOnNetworkChange) {
        prefs.edit().putBoolean(pauseOnNetworkChange, isPauseOnNetworkChange).commit();
    }

    public boolean isPauseOnNetworkChange() {
        return prefs.getBoolean(pauseOnNetworkChange, false);
    }

    /**
     * 当前下载任务是否完成
     */
    public void setFinished(boolean isFinished) {
        // One flag for the whole store under the key "finished", not one per task.
        prefs.edit().putBoolean(taskName, isFinished).commit();
    }

    /**
     * No method in this class writes this key, so it reads false unless the file already holds it.
     */
    public boolean isAnalyzeDns() {
        return prefs.getBoolean(analyzeDNSPre, false);
    }

    /**
     * 下载任务是否加入到插队模式
     */
    public void setCutInLineMode(boolean isCutInLineMode){
        prefs.edit().putBoolean(cutInLineMode, isCutInLineMode).commit();
    }

    public boolean isFinished() {
        return prefs.getBoolean(taskName, false);
    }

    public boolean isCutInLineMode(){
        return prefs.getBoolean(cutInLineMode,false);
    }
}
