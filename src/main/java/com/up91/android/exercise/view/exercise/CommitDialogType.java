/*
 * Kinds of commit prompt; isTimeOutCommit is true only for the two TIME_OUT constants.
 */
package com.up91.android.exercise.view.exercise;

public enum CommitDialogType {
    CLICK_COMMIT, QUIT, TIME_OUT_AUTO_COMMIT, TIME_OUT_USER_COMMIT, UN_DO;

    public boolean isTimeOutCommit() {
        switch (this) {
            case TIME_OUT_AUTO_COMMIT:
            case TIME_OUT_USER_COMMIT:
                return true;
        }
        return false;
    }
}
