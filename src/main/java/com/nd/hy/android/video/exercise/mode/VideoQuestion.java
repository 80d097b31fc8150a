package com.nd.hy.android.video.exercise.mode;

import java.util.ArrayList;
import java.util.List;

/**
 * The questions put at one moment of a video (seconds in), and whether they were answered.
 */
public class VideoQuestion {

    private final List<Integer> questionIds = new ArrayList<>();
    private Integer questionInTime;
    private boolean isAnswered;

    public void addQuestionId(Integer id) {
        questionIds.add(id);
    }

    public List<Integer> getQuestionIds() {
        return questionIds;
    }

    public Integer getQuestionInTime() {
        return questionInTime;
    }

    public void setQuestionInTime(Integer questionInTime) {
        this.questionInTime = questionInTime;
    }

    public boolean isIsAnswered() {
        return isAnswered;
    }

    public void setIsAnswered(boolean isAnswered) {
        this.isAnswered = isAnswered;
    }
}
