package com.nd.hy.android.video.doc.listener;

import com.nd.hy.android.video.doc.model.VideoDisplayMode;

/**
 * Told when the player switches between video, slides, and both. (DisplayModeListener is this
 * interface.)
 */
public interface OnDisplayModeChangeListener {

    void onDisplayModeChanged(VideoDisplayMode mode);
}
