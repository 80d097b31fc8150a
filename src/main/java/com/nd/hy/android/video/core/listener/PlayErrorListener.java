package com.nd.hy.android.video.core.listener;

import com.nd.hy.android.video.engine.model.PlayError;

/**
 * Told when a play error could not be mended by retrying or reloading.
 */
public interface PlayErrorListener {

    void onPlayErrorFinish(PlayError error);
}
