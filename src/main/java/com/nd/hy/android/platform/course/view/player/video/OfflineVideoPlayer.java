package com.nd.hy.android.platform.course.view.player.video;

import com.nd.hy.android.platform.course.view.player.CoursePlayerScreen;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;

/**
 * Plays a downloaded video resource: its file on disk (the provider's completed task, through
 * LocalVideoLoader), with the offline plugins (no network checks, replay or exit at the end).
 */
public class OfflineVideoPlayer extends OnlineVideoPlayer {

    public OfflineVideoPlayer(CoursePlayerScreen activity, CoursePlayer player) {
        super(activity, player);
    }

    @Override
    protected String getConfiguration() {
        return "video_offline_configuration.xml";
    }

    /**
     * Stopped, the video leaves as its back or end option does: through the player's host, which
     * closes the page (as a downloaded document's reader does).
     */
    @Override
    public void stopPlayback() {
        if (currentPlayer != null) {
            currentPlayer.exit();
        }
    }
}
