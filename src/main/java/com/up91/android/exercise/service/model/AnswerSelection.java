/*
 * Holds a position, a count and a list of checked indices as plain mutable values; setChecks
 * stores the list reference it is given and getChecks hands that same reference back.
 */
package com.up91.android.exercise.service.model;

import java.util.List;

public class AnswerSelection {
    private int position;
    private int count;
    private List<Integer> checks;

    public List<Integer> getChecks() {
        return checks;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setChecks(List<Integer> checks) {
        this.checks = checks;
    }

    public int getPosition() {
        return position;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

}
