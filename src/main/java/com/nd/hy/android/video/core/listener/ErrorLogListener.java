package com.nd.hy.android.video.core.listener;

import com.nd.hy.android.error.log.model.UploadErrorMessage;

/**
 * Receives the error reports of a player, to upload them.
 */
public interface ErrorLogListener {

    void onVideoError(UploadErrorMessage message);
}
