/*
 * Content-load callback tied to one player: when loading completes it replaces the player's
 * videoList with the loaded videos, then lets the parent class finish its own completion handling.
 */
package com.nd.hy.android.video;

import com.nd.hy.android.video.core.model.Video;

import java.util.List;

class VideoListCallback extends ContentLoadCallback {
    final VideoPlayer player;

    VideoListCallback(VideoPlayer player, String key) {
        super(key);
        this.player = player;
    }

    @Override
    public void onContentLoadingComplete(List<Video> videoList) {
        // Clearing before the null check means a null result leaves the player with an empty list,
        // not stale entries.
        player.videoList.clear();
        if (videoList != null) {
            player.videoList.addAll(videoList);
        }
        super.onContentLoadingComplete(videoList);
    }
}
