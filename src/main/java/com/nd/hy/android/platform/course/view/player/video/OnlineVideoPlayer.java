package com.nd.hy.android.platform.course.view.player.video;

import android.os.Bundle;

import com.nd.hy.android.platform.course.view.player.CoursePlayerScreen;
import com.nd.hy.android.platform.course.view.player.base.AbsPlayerController;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;
import com.nd.hy.android.video.VideoMeta;
import com.nd.hy.android.video.VideoPlayer;
import com.nd.hy.android.video.engine.model.VideoState;

/**
 * Plays a video resource in the course player: a VideoPlayer built in the CoursePlayer's view with
 * the plugins of its configuration asset, its videos from a VideoSource keyed by the player's id.
 * The resource arguments and the provider may come before or after startPlayback.
 */
public class OnlineVideoPlayer extends AbsPlayerController {

    CoursePlayerScreen activity;
    VideoPlayer currentPlayer;
    private Bundle arguments;
    private ResourceProvider provider;

    public OnlineVideoPlayer(CoursePlayerScreen activity, CoursePlayer player) {
        super(activity, player);
        this.activity = activity;
    }

    /**
     * The plugin configuration asset of the player.
     */
    protected String getConfiguration() {
        return "video_configuration.xml";
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        arguments = savedInstanceState;
        if (currentPlayer != null) {
            currentPlayer.setArguments(arguments);
        }
    }

    @Override
    public void startPlayback() {
        stopPlayback();
        currentPlayer = new VideoPlayer.Builder()
                .setContainerId(mPlayer.getId())
                .setMeta(new VideoMeta.Builder().setName(getConfiguration()).build())
                .setHost(new VideoPlayerCallback(this, activity))
                .build();
        currentPlayer.setArguments(arguments);
        currentPlayer.setScaleType(getScaleType());
        currentPlayer.addLifeCycleListener(new LifecycleListener(this));
        currentPlayer.init();
        attachSource();
    }

    @Override
    public void attachProvider(ResourceProvider provider) {
        this.provider = provider;
        attachSource();
    }

    private void attachSource() {
        if (currentPlayer != null && provider != null) {
            currentPlayer.setComponent(new VideoSource(currentPlayer.getPluginId(),
                    activity.getHostActivity(), provider));
        }
    }

    @Override
    public void stopPlayback() {
        onPlayerReleased(currentPlayer);
    }

    /**
     * The player asked to leave (back, the end options) or is stopped: it goes.
     */
    void onPlayerReleased(VideoPlayer player) {
        if (player != null && player == currentPlayer) {
            currentPlayer = null;
            // Where the video was left (in seconds), finished once it played to its end
            if (provider != null && player.getCurrentVideo() != null) {
                recordProgress(provider.getPlatformResource(), player.getCurrentVideo().getLastPosition() / 1000,
                        player.getEngine() != null && player.getVideoState() == VideoState.Finish);
            }
            player.destroy();
        }
    }

    public VideoPlayer getVideoPlayer() {
        return currentPlayer;
    }
}
