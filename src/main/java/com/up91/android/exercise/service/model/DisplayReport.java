/*
 * Holds a report time and a report URL that Jackson reads from the lowercase JSON keys reporttime
 * and reporturl; the time is kept as an int.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class DisplayReport implements Serializable {

    @JsonProperty("reporttime")
    private int reporttime;

    @JsonProperty("reporturl")
    private String reporturl;

    public int getReporttime() {
        return reporttime;
    }

    public String getReporturl() {
        return reporturl;
    }

    public void setReporttime(int reporttime) {
        this.reporttime = reporttime;
    }

    public void setReporturl(String reporturl) {
        this.reporturl = reporturl;
    }

}
