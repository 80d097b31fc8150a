/*
 * The study progress of a resource. Each constant carries an int level, from 1 for UNDO to 3 for
 * FINISH, in order of progress.
 */
package com.nd.hy.android.platform.course.view.model;

public enum ResourceStatus {

    UNDO(1),
    STUDYING(2),
    FINISH(3);

    private int resLevel;

    ResourceStatus(int resLevel) {
        this.resLevel = resLevel;
    }

    public int getResLevel() {
        return resLevel;
    }
}
