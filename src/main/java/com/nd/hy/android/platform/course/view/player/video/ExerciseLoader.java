/*
 * Supplies the video's word exercises. When the exercise framework sets a mode listener, it
 * queries the word data for the current platform resource; WordQuestionHandler turns the result
 * into questions, and WordErrorHandler only logs failures.
 */
package com.nd.hy.android.platform.course.view.player.video;

import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.video.exercise.VideoExerciseCallback;

public class ExerciseLoader extends VideoExerciseCallback {

    String linkId;
    ResourceProvider provider;

    public ExerciseLoader(ResourceProvider provider, String linkId) {
        this.linkId = linkId;
        this.provider = provider;
    }

    private void loadWords(VideoExerciseCallback.ModeListener listener) {
        provider.getDataLayer()
                .getResourceService()
                .queryVideoWord(provider.getPlatformResource().getResourceId())
                .subscribe(new WordQuestionHandler(this, listener), new WordErrorHandler(this));
    }

    @Override
    public void setModeListener(ModeListener listener) {
        loadWords(listener);
    }

}
