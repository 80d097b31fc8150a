/*
 * Holds cache-log settings for the whole process in one lazily created instance. init stores the
 * user id and other settings and initializes CacheLogWriter. writeLog forwards to
 * CacheLogWriter.write, which reads the uid back through getUid. For that reason init should run
 * before the first writeLog.
 */
package com.nd.hy.androd.cache.log;

import android.content.Context;

import com.nd.hy.androd.cache.log.support.CacheLogWriter;

public class CacheLogManager {
    private String uid;
    private int logSizeLimit;
    private Context context;
    private String appName;
    private String channel;

    private static CacheLogManager instance;

    private CacheLogManager() {

    }

    /**
     * The instance is created on the first call and reused after that, so every caller shares the
     * uid set by init.
     */
    public static CacheLogManager getInstance() {
        if (instance == null) {
            instance = new CacheLogManager();
        }
        return instance;
    }


    public String getUid() {
        return uid;
    }

    /**
     * 写入日志
     */
    public void writeLog(int LogType, Object dataValue) {
        CacheLogWriter.write(LogType, dataValue);
    }


    public void init(Context context, String uid, String appName, String channel, int logSizeLimit) {
        this.context = context;
        this.uid = uid;
        this.appName = appName;
        this.channel = channel;
        this.logSizeLimit = logSizeLimit;
        CacheLogWriter.init(context);

    }
}
