/*
 * Holds the summary of an exercise session: total, done and right counts, a percentage rate, title
 * and content text, a hideResult flag and a list of actions. setRight recomputes rate from the
 * current done value, so setDone has to run before setRight for the rate to match the counts.
 */
package com.up91.android.exercise.service.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExerciseStatus implements Serializable {

    /**
     * 标题
     */
    private String content;

    /**
     * 小标题
     */
    private String title;

    /**
     * 做题总数
     */
    private int total;

    /**
     * 正确数量
     */
    private int right;

    /**
     * 已做题数量
     */
    private int done;

    /**
     * 正确率
     */
    private float rate;

    private boolean hideResult;

    private List<Action> actions;

    /**
     * Creates an empty ArrayList on first access, so this never returns null, and items added to
     * the returned list are kept.
     */
    public List<Action> getActions() {
        if (actions == null) {
            actions = new ArrayList<>();
        }
        return actions;
    }

    public String getContent() {
        return content;
    }

    public int getDone() {
        return done;
    }

    public float getRate() {
        return rate;
    }

    public int getRight() {
        return right;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal() {
        return total;
    }

    public boolean isHideResult() {
        return hideResult;
    }

    public void setActions(List<Action> actions) {
        this.actions = actions;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public void setHideResult(boolean hideResult) {
        this.hideResult = hideResult;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setRight(int right) {
        this.right = right;
        // When done is 0 the division is skipped and rate keeps its previous value. For right 3
        // and done 4, the float cast makes 3*100 = 300.0f, and 300.0f / 4 gives 75.0.
        if (this.done > 0) {
            this.rate = (float) this.right * 100 / this.done;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
