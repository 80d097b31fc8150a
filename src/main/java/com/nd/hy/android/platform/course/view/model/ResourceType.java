/*
 * The kinds of resource, each with an int code from 0 for UNKNOWN to 5 for LIVE. The player
 * classes compare the constants themselves, not these codes.
 */
package com.nd.hy.android.platform.course.view.model;

public enum ResourceType {

    UNKNOWN(0),
    VIDEO(1),//视频
    DOCUMENT(2),//文档
    EXERCISE(3),//习题集
    PAPER(4),//考试
    LIVE(5);//直播

    private int resLevel;

    ResourceType(int resLevel) {
        this.resLevel = resLevel;
    }

    public int getResLevel() {
        return resLevel;
    }
}
