package com.nd.hy.android.video.exercise.listener;

import com.nd.hy.android.video.exercise.mode.VideoQuestion;

/**
 * Told which of the video's questions (index of total) was picked.
 */
public interface OnQuestionPickListener {

    void onQuestionPick(VideoQuestion question, int questionIndex, int totalQuestion);
}
