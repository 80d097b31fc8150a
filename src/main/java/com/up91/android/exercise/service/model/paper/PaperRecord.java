/*
 * Holds a record finer-grained than a Paper: a record id, an int mode, a position and a
 * TimeHandler, plus a string cache field. All are plain fields with getters and setters, and no
 * JSON names are attached.
 */
package com.up91.android.exercise.service.model.paper;

import com.up91.android.exercise.service.model.TimeHandler;

import java.io.Serializable;

/**
 * 记录粒度比{@link Paper}更小
 */
public class PaperRecord implements Serializable {

    private int paperRecordId;
    private int mode;
    private int position;
    private TimeHandler timeHandler;

    /**
     * Kept separately from timeHandler; the setters do not keep the two in step, so updating one
     * leaves the other unchanged.
     */
    private String timeHandlerCache;

    public static PaperRecord loadFromDb(int paperRecordId) {
        // TODO 从数据库加载
        return null;
    }

    public int getMode() {
        return mode;
    }

    public int getPaperRecordId() {
        return paperRecordId;
    }

    public int getPosition() {
        return position;
    }

    public TimeHandler getTimeHandler() {
        return timeHandler;
    }

    public String getTimeHandlerCache() {
        return timeHandlerCache;
    }

    public void saveToDb() {
        // TODO 缓存到数据库
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPaperRecordId(int paperRecordId) {
        this.paperRecordId = paperRecordId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTimeHandler(TimeHandler timeHandler) {
        this.timeHandler = timeHandler;
    }

    public void setTimeHandlerCache(String timeHandlerCache) {
        this.timeHandlerCache = timeHandlerCache;
    }

}
