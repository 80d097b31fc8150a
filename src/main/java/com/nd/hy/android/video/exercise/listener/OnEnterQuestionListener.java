package com.nd.hy.android.video.exercise.listener;

import com.nd.hy.android.video.exercise.mode.VideoQuestion;

/**
 * Asked before the questions of a moment open (forced or when playback reaches them).
 */
public interface OnEnterQuestionListener {

    /**
     * @return whether the questions may open
     */
    boolean onEnterQuestion(VideoQuestion question, boolean isForce);
}
