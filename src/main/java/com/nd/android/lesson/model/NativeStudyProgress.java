/*
 * Stores one user's study progress for a resource in a local ActiveAndroid table, with one column
 * per field. Per its column attributes, the StudyProgress object is kept whole in a single column
 * as JSON text. The other fields are plain long columns.
 */
package com.nd.android.lesson.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

import java.io.Serializable;

public class NativeStudyProgress extends Model implements Serializable {

    @Column
    private long courseId;

    @Column(isJsonText = true, element = StudyProgress.class)
    private StudyProgress progress;

    @Column
    private long resId;

    /**
     * resId and resourceId are stored as separate columns, and nothing here ties one to the other.
     */
    @Column
    private long resourceId;

    @Column
    private long uid;

    /**
     * updateTime is a long here, while the other models keep their update times as strings.
     */
    @Column
    private long updateTime;

    public long getCourseId() {
        return courseId;
    }

    public StudyProgress getProgress() {
        return progress;
    }

    public long getResId() {
        return resId;
    }

    public long getResourceId() {
        return resourceId;
    }

    public long getUid() {
        return uid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setCourseId(long mCourseId) {
        this.courseId = mCourseId;
    }

    public void setProgress(StudyProgress progress) {
        this.progress = progress;
    }

    public void setResId(long resId) {
        this.resId = resId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
