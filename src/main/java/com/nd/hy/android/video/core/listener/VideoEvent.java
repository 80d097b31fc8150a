package com.nd.hy.android.video.core.listener;

import com.nd.hy.android.video.core.model.Video;

import java.util.List;

/**
 * The loading of a player's videos, as a player component reports it.
 */
public interface VideoEvent {

    void onContentLoadingStart();

    void onContentLoadingComplete(List<Video> videoList);

    void onContentLoadingFailed(Exception e);
}
