/*
 * An ActiveAndroid row that records, for one user id, three first-time flags: multiple choice,
 * group and group point. The argument constructor stamps the row with the id of the user who is
 * current at that moment.
 */
package com.up91.android.exercise.service.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.nd.hy.android.hermes.assist.AssistModule;

import java.io.Serializable;

@SuppressWarnings("serial")
public class GuideUser extends Model implements Serializable {

    @Column(name = "uid")
    private String uid;
    @Column
    private boolean isFirstMultiChoice;
    @Column
    private boolean isFirstGroup;
    @Column
    private boolean isFirstGroupPoint;
    /**
     * ActiveAndroid uses this no-argument constructor when it loads rows; on its own it leaves uid
     * null and every flag false.
     */
    public GuideUser() {}
    public GuideUser(boolean firstMultiChoice, boolean firstGroup, boolean firstGroupPoint) {
        isFirstMultiChoice = firstMultiChoice;
        isFirstGroup = firstGroup;
        isFirstGroupPoint = firstGroupPoint;
        // The user id is turned into a String by concatenating it with "". It is read once here,
        // so the row stays tied to whichever user was current at construction.
        uid = AssistModule.INSTANCE.getUserState().getUserId() + "";
    }
    public String getUid() {
        return uid;
    }
    public boolean isFirstGroup() {
        return isFirstGroup;
    }

    public boolean isFirstGroupPoint() {
        return isFirstGroupPoint;
    }

    public boolean isFirstMultiChoice() {
        return isFirstMultiChoice;
    }

    public void setFirstGroup(boolean isFirstGroup) {
        this.isFirstGroup = isFirstGroup;
    }

    public void setFirstGroupPoint(boolean isFirstGroupPoint) {
        this.isFirstGroupPoint = isFirstGroupPoint;
    }

    public void setFirstMultiChoice(boolean isFirstMultiChoice) {
        this.isFirstMultiChoice = isFirstMultiChoice;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
