/*
 * Serializable running summary of a practice session: catalog title, elapsed time, current
 * position, answered and correct counts, and the ids answered wrongly. Two getters derive
 * whole-number percentages from the counts. Every count is set from outside, and nothing here
 * keeps the counts consistent with each other.
 */
package com.up91.android.exercise.service.model.brush;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Class:BrushQuestionData
 */
public class BrushQuestionData implements Serializable {
    private String catalogTitle;
    private long costTime;

    /**
     * The two add counters are kept apart from the running totals; no method here sums them.
     */
    private int addHasAnswerQuestion;
    private int addHasAnswerQuestionRight;
    private int correctSubjectCount;
    private int curQuestionPosition;
    private int hasAnswerQuestionCount;
    private int hasAnswerQuestionRightCount;
    private int totalCount;

    /**
     * 记录每章的错题
     */
    private List<Integer> mErrorQuestionIds = new ArrayList<Integer>();

    public int getAddHasAnswerQuestion() {
        return addHasAnswerQuestion;
    }

    public int getAddHasAnswerQuestionRight() {
        return addHasAnswerQuestionRight;
    }

    public String getCatalogTitle() {
        return catalogTitle;
    }

    public int getCorrectSubjectCount() {
        return correctSubjectCount;
    }

    public long getCostTime() {
        return costTime;
    }

    public int getCurQuestionPosition() {
        return curQuestionPosition;
    }

    public int getHasAnswerQuestionCount() {
        return hasAnswerQuestionCount;
    }

    public int getHasAnswerQuestionProgress() {
        // Answered share of totalCount as a truncated percentage: 7 of 9 gives 77. The division is
        // in float, so a totalCount of 0 gives Infinity or NaN, which the int cast turns into
        // Integer.MAX_VALUE or 0 instead of throwing.
        return (int) (hasAnswerQuestionCount * 100.0f / totalCount);
    }

    public int getHasAnswerQuestionRightCount() {
        return hasAnswerQuestionRightCount;
    }

    public int getHasAnswerQuestionRightProgress() {
        // Zero answered returns 0 before the division; otherwise right over answered as a
        // truncated percentage, so 3 right of 4 gives 75.
        if (hasAnswerQuestionCount <= 0) {
            return 0;
        } else {
            return (int) (hasAnswerQuestionRightCount * 100.0f / hasAnswerQuestionCount);
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Returns the live list, which starts empty, so callers can add wrong ids to it directly; the
     * setter can replace it with any list, null included.
     */
    public List<Integer> getmErrorQuestionIds() {
        return mErrorQuestionIds;
    }

    public void setAddHasAnswerQuestion(final int addHasAnswerQuestion) {
        this.addHasAnswerQuestion = addHasAnswerQuestion;
    }

    public void setAddHasAnswerQuestionRight(final int addHasAnswerQuestionRight) {
        this.addHasAnswerQuestionRight = addHasAnswerQuestionRight;
    }

    public void setCatalogTitle(final String catalogTitle) {
        this.catalogTitle = catalogTitle;
    }

    public void setCorrectSubjectCount(final int correctSubjectCount) {
        this.correctSubjectCount = correctSubjectCount;
    }

    public void setCostTime(final long costTime) {
        this.costTime = costTime;
    }

    public void setCurQuestionPosition(final int curQuestionPosition) {
        this.curQuestionPosition = curQuestionPosition;
    }

    public void setHasAnswerQuestionCount(final int hasAnswerQuestionCount) {
        this.hasAnswerQuestionCount = hasAnswerQuestionCount;
    }

    public void setHasAnswerQuestionRightCount(final int hasAnswerQuestionRightCount) {
        this.hasAnswerQuestionRightCount = hasAnswerQuestionRightCount;
    }

    public void setTotalCount(final int totalCount) {
        this.totalCount = totalCount;
    }

    public void setmErrorQuestionIds(final List<Integer> mErrorQuestionIds) {
        this.mErrorQuestionIds = mErrorQuestionIds;
    }
}
