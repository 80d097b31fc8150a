/*
 * Maps a favor-operation result code to a message string; the class holds only constants and a
 * static lookup, and its constructor is private.
 */
package com.up91.android.exercise.service.model;

import java.io.Serializable;

/**
 * Note: This Class can't instantiation<br/>
 */
public class FavorResult implements Serializable {

    public static final int FAVOR_RESULT_DEFINED_FAVOR = 1;
    public static final int FAVOR_RESULT_NO_FAVOR = -1;
    public static final int FAVOR_RESULT_NONE = -2;
    public static final String STR_FAVOR = "收藏成功";
    public static final String STR_NO_FAVOR = "已取消收藏";
    private FavorResult() {}
    public static String getFavorResultText(int result) {
        String text = null;
        // Code 1 yields STR_FAVOR and -1 yields STR_NO_FAVOR; FAVOR_RESULT_NONE (-2) and every
        // other value reach default and return null.
        switch (result) {
        case FAVOR_RESULT_DEFINED_FAVOR:
            text = STR_FAVOR;
            break;
        case FAVOR_RESULT_NO_FAVOR:
            text = STR_NO_FAVOR;
            break;
        default:
            break;
        }
        return text;
    }

}
