/*
 * Persists a single long, lastUploadTime, as a row of the ActiveAndroid table UploadTime through
 * the inherited Model methods.
 */
package com.nd.hy.android.error.log.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * When stored errors were last uploaded.
 */
@Table(name = "UploadTime")
public class UploadTime extends Model {

    @Column(name = "lastUploadTime")
    public long lastUploadTime;
}
