/*
 * Handles a failed word query from ExerciseLoader by logging its message at verbose level under
 * ExerciseLoader's simple name. The mode listener is never told, and String.valueOf turns a null
 * message into "null".
 */
package com.nd.hy.android.platform.course.view.player.video;

import android.util.Log;

class WordErrorHandler implements rx.functions.Action1<Throwable> {

    final ExerciseLoader parent;

    WordErrorHandler(ExerciseLoader parent) {
        this.parent = parent;
    }

    public void onError(Throwable throwable) {
        Log.v(ExerciseLoader.class.getSimpleName(), String.valueOf(throwable.getMessage()));
    }

    @Override
    public void call(Throwable throwable) {
        onError(throwable);
    }
}
