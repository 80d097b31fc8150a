package com.nd.hy.android.video.exercise.listener;

import com.nd.hy.android.video.exercise.Mode;
import com.nd.hy.android.video.exercise.mode.VideoQuestion;

/**
 * Told when the questions of a moment of the video open and close.
 */
public interface OnExerciseListener {

    void onStartExercise(VideoQuestion question, Mode mode);

    void onStopExercise(VideoQuestion question);
}
