/*
 * DBFlow table in the log cache database, holding the same fields as CacheDataBean plus a row id.
 * Rows are saved through BaseModel, and DbDataBeanProperties.logTime names this class's logTime
 * column for queries.
 */
package com.nd.hy.androd.cache.log.model;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A log cache entry kept in the database.
 */
@Table(database = CacheLogDatabase.class)
public class DbDataBean extends BaseModel {

    /**
     * Assigned by the database on insert; 0 on an object not yet saved.
     */
    @PrimaryKey(autoincrement = true)
    long id;

    @Column
    String uid;

    @Column
    int logType;

    @Column
    String logContent;

    /**
     * The column that DbDataBeanProperties.logTime refers to by name, so renaming the field would
     * break those queries.
     */
    @Column
    long logTime;

    @Column
    String deviceStateMessage;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getLogType() {
        return logType;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public String getLogContent() {
        return logContent;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }

    public void setLogTime(long logTime) {
        this.logTime = logTime;
    }

    public void setDeviceStateMessage(String deviceStateMessage) {
        this.deviceStateMessage = deviceStateMessage;
    }

    /**
     * Lists every column, including the row id.
     */
    @Override
    public String toString() {
        return "DbDataBean{id=" + id + ", uid=" + uid + ", logType=" + logType + ", logTime=" + logTime
                + ", logContent=" + logContent + ", deviceStateMessage=" + deviceStateMessage + "}";
    }
}
