/*
 * Builds a CacheDataBean from the log type, the JSON of the payload, the current time, the device
 * state and the uid from CacheLogManager. It serializes the bean to JSON and hands it to the
 * LogManager logger. CustomSQLiteAppender parses that form back into a bean. init must run first,
 * because it sets appContext and starts DBFlow and LogManager.
 */
package com.nd.hy.androd.cache.log.support;

import android.content.Context;

import com.nd.hy.android.logger.core.LogManager;
import com.nd.hy.androd.cache.log.CacheLogManager;
import com.nd.hy.androd.cache.log.model.CacheDataBean;
import com.nd.hy.androd.cache.log.util.JsonUtils;
import com.nd.log.logreport.util.DeviceStateUtils;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

public class CacheLogWriter {
    private static Context appContext;

    public static void write(int LogType, Object dataValue) {

        CacheDataBean cacheDataBean = new CacheDataBean();
        cacheDataBean.setUid(CacheLogManager.getInstance().getUid());
        cacheDataBean.setLogType(LogType);
        cacheDataBean.setLogContent(JsonUtils.toJson(dataValue));
        cacheDataBean.setLogTime(System.currentTimeMillis());
        // appContext is null until init runs.
        cacheDataBean.setDeviceStateMessage(JsonUtils.toJson(DeviceStateUtils.getDeviceState(appContext)));


        // The bean is logged as one JSON string, so any appender receives the full record as its
        // message.
        LogManager.getLogger("").log((Object) JsonUtils.toJson(cacheDataBean));

    }

    public static void init(Context context) {
        appContext = context;
        // DBFlow is started before LogManager.
        FlowConfig flowConfig = new FlowConfig.Builder(context).build();
        FlowManager.init(flowConfig);

        LogManager.init(context);

    }
}
