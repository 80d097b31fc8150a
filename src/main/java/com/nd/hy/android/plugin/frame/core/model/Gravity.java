/*
 * Turns a gravity text such as "left|center_vertical" into android.view.Gravity bit flags by
 * checking which keyword substrings the text contains and OR-ing their flags together.
 */
package com.nd.hy.android.plugin.frame.core.model;

import android.text.TextUtils;

import java.io.Serializable;

public enum Gravity implements Serializable {

    LEFT("left"),
    TOP("top"),
    RIGHT("right"),
    BOTTOM("bottom"),
    CENTER("center"),
    CENTER_HORIZONTAL("center_horizontal"),
    CENTER_VERTICAL("center_vertical");

    String gravity;

    Gravity(String gravity) {
        this.gravity = gravity;
    }

    /**
     * Null or empty input gives CENTER, while text that matches no keyword gives 0, so "middle"
     * yields no gravity at all.
     */
    public static int get(String gravity) {
        if (TextUtils.isEmpty(gravity)) {
            return android.view.Gravity.CENTER;
        }
        int result = 0;
        if (gravity.contains(LEFT.gravity)) {
            result = result | android.view.Gravity.LEFT;
        }
        if (gravity.contains(TOP.gravity)) {
            result = result | android.view.Gravity.TOP;
        }
        if (gravity.contains(RIGHT.gravity)) {
            result = result | android.view.Gravity.RIGHT;
        }
        if (gravity.contains(BOTTOM.gravity)) {
            result = result | android.view.Gravity.BOTTOM;
        }
        if (gravity.contains(CENTER_HORIZONTAL.gravity)) {
            result = result | android.view.Gravity.CENTER_HORIZONTAL;
        }
        if (gravity.contains(CENTER_VERTICAL.gravity)) {
            result = result | android.view.Gravity.CENTER_VERTICAL;
        }
        // Both compound keywords are stripped first because each contains "center". For
        // "center_vertical" nothing is left to match, so only CENTER_VERTICAL is set, while
        // "center|left" also adds CENTER.
        if (gravity.replace(CENTER_HORIZONTAL.gravity, "").replace(CENTER_VERTICAL.gravity, "")
                .contains(CENTER.gravity)) {
            result = result | android.view.Gravity.CENTER;
        }
        return result;
    }
}
