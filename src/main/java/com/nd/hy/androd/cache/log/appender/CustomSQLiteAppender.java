/*
 * A SQLite appender that stores each log message as a DbDataBean row through DBFlow. Each message
 * must be the JSON of a CacheDataBean, as CacheLogWriter produces. logItemSize tracks the row
 * count. Activation starts an asynchronous purge of rows older than keepDay, and
 * DeleteExpiredLogsCall resets the count after it. After each save, on WiFi with more than
 * reportCondition rows, every stored row is written to Logcat, then deleted in one transaction,
 * and the count is taken again.
 */
package com.nd.hy.androd.cache.log.appender;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.nd.hy.androd.cache.log.model.CacheDataBean;
import com.nd.hy.androd.cache.log.model.DbDataBean;
import com.nd.hy.androd.cache.log.util.JsonUtils;
import com.nd.hy.android.logger.core.LogMessage;
import com.nd.hy.android.logger.core.appender.impl.SqliteAppender;
import com.nd.log.logreport.model.NetworkType;
import com.nd.log.logreport.util.NetworkTypeDetector;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 自定义SQLite日志记录器,
 * 启动时清理过期的日志，
 * WiFi下日志条数超过阈值的时候上报日志
 */
public class CustomSQLiteAppender extends SqliteAppender {
    private static final String TAG = CustomSQLiteAppender.class.getSimpleName();
    /**
     * Reporting starts when the count exceeds this value, so with 50 it starts on the 51st stored
     * row.
     */
    private int reportCondition = 50;
    //清理日志的保留日期
    int keepDay = 2;
    //当前数据库中的日志条数
    int logItemSize = 0;

    @Override
    public void append(LogMessage logMessage, String format) throws Exception {
        // A null message or empty text stores nothing and leaves the count unchanged.
        if (logMessage != null && !TextUtils.isEmpty(logMessage.getMessage())) {
            CacheDataBean cacheDataBean = JsonUtils.fromJson(logMessage.getMessage(), CacheDataBean.class);
            DbDataBean dbDataBean = new DbDataBean();
            dbDataBean.setUid(cacheDataBean.getUid());
            dbDataBean.setLogType(cacheDataBean.getLogType());
            dbDataBean.setLogTime(cacheDataBean.getLogTime());
            dbDataBean.setDeviceStateMessage(cacheDataBean.getDeviceStateMessage());
            dbDataBean.setLogContent(cacheDataBean.getLogContent());
            dbDataBean.save();
            // The counter grows by one per saved row and is corrected by recounts after deletions.
            logItemSize++;
            reportLog();
        }
    }

    @Override
    public boolean activateHandler() {
        // 清理过期的数据
        cleanOldLog();
        // Returns true at once; the purge runs in the background and may finish after the first
        // appends.
        return true;
    }

    /**
     * 日志清理
     */
    private void cleanOldLog() {
        // defer postpones the delete until subscription, which runs on the io scheduler. The
        // result is delivered to the two actions on the main thread.
        Observable.defer(new DeleteExpiredLogsCall(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CleanSuccessAction(this), new CleanErrorAction(this));
    }

    /**
     * WiFi下日志条数超过阈值时输出并删除日志
     */
    private void reportLog() {
        NetworkType networkType = NetworkTypeDetector.getNetworkType(AppContextHolder.getContext());
        if (networkType == NetworkType.TypeWifi && logItemSize > reportCondition) {
            List<DbDataBean> dbDataBeans = new Select().from(DbDataBean.class).queryList();
            // The whole table is read, so rows written by other sources are reported and deleted
            // too.
            if (dbDataBeans != null && dbDataBeans.size() > 0) {
                for (DbDataBean dbDataBean : dbDataBeans) {
                    Log.i(TAG, dbDataBean.toString());
                }
            }
            delHasReport(dbDataBeans);
        }
    }

    /**
     * 删除已经上报过的数据
     */
    private void delHasReport(List<DbDataBean> dbDataBeanList) {
        if (dbDataBeanList != null && dbDataBeanList.size() > 0) {
            // The transaction is opened on the database named "CacheLog", so DbDataBean must
            // belong to that database for the deletes to be grouped.
            DatabaseWrapper transaction = FlowManager.getDatabase("CacheLog").getWritableDatabase();

            transaction.beginTransaction();
            for (DbDataBean dataBean : dbDataBeanList) {
                dataBean.delete();
            }
            transaction.setTransactionSuccessful();
            transaction.endTransaction();
            // Recounting rather than resetting to zero keeps any rows not deleted in the count.
            logItemSize = new Select().from(DbDataBean.class).queryList().size();
        }
    }


    public int getKeepDay() {
        return keepDay;
    }

    public void setKeepDay(int keepDay) {
        this.keepDay = keepDay;
    }

    public int getReportCondition() {
        return reportCondition;
    }

    public void setReportCondition(int reportCondition) {
        this.reportCondition = reportCondition;
    }


}
