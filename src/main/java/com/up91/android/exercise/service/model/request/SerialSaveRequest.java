/*
 * Carries the data for saving a serial: course id, seconds spent, platform code and serial id.
 * Unlike the annotated request classes beside it, it has no JsonProperty annotations.
 */
package com.up91.android.exercise.service.model.request;

import java.io.Serializable;

public class SerialSaveRequest implements Serializable {

    /**
     * 试卷的serialId
     */
    private String serialId;
    private int costSeconds;
    private int courseId;
    private String platCode;

    /**
     * The parameter order is courseId, costSeconds, platCode, serialId, which is not the field
     * order. The two ints sit next to each other, so swapping courseId and costSeconds still
     * compiles without error.
     */
    public SerialSaveRequest(int courseId, int costSeconds, String platCode, String serialId) {
        this.courseId = courseId;
        this.costSeconds = costSeconds;
        this.platCode = platCode;
        this.serialId = serialId;
    }


    public int getCostSeconds() {
        return costSeconds;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getPlatCode() {
        return platCode;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setCostSeconds(int costSeconds) {
        this.costSeconds = costSeconds;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setPlatCode(String platCode) {
        this.platCode = platCode;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }
}
