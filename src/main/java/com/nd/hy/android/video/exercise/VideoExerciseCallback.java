/*
 * Abstract hook through which a holder registers a single ModeListener to be told of exercise mode
 * changes.
 */
package com.nd.hy.android.video.exercise;

import com.nd.hy.android.video.exercise.mode.ExerciseMode;

public abstract class VideoExerciseCallback {

    public static interface ModeListener {
        void onModeChanged(ExerciseMode mode);
    }

    public abstract void setModeListener(ModeListener listener);
}
