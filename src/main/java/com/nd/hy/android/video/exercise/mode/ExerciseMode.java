package com.nd.hy.android.video.exercise.mode;

import java.util.List;

/**
 * The questions asked while a video plays.
 */
public interface ExerciseMode {

    List<VideoQuestion> getQuestions();
}
