/*
 * Serializable holder for a Date that is exposed as getNow and setNow but stored in newDate.
 */
package com.nd.hy.android.exercise.exam.data;

import java.io.Serializable;
import java.util.Date;

/**服务器时间*/
public class ServerTime  implements  Serializable{
    private Date newDate;

    /**
     * Same 19-character trimming rule as ExamInfo.formatTimeDigital.
     */
    public String formatTimeDigital(String timeStr) {
        timeStr = timeStr.length() >= 19 ? timeStr.substring(6, 19) : timeStr;
        return timeStr;
    }

    public Date getNow() {
        return newDate;
    }

    public void setNow(Date now) {
        this.newDate = now;
    }

}
