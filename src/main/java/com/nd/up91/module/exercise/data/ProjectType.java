/*
 * Two project kinds, each carrying a fixed int code that getValue returns.
 */
package com.nd.up91.module.exercise.data;

public enum ProjectType {
    MOOCK       (0),
    EDUCATION   (1);

    private int type;
    ProjectType(int type) {
        this.type = type;
    }
    public int getValue() {
        return type;
    }
}
