package com.nd.hy.android.video.exercise.mode;

import java.util.ArrayList;
import java.util.List;

/**
 * The questions of a video in the order they come up.
 */
public class VideoQuestionList implements ExerciseMode {

    private final List<VideoQuestion> questions = new ArrayList<>();

    public void add(VideoQuestion question) {
        questions.add(question);
    }

    @Override
    public List<VideoQuestion> getQuestions() {
        return questions;
    }
}
