package com.nd.hy.android.video;

import android.app.Activity;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginComponent;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.PlayError;
import com.nd.hy.android.video.engine.model.VideoState;

import java.util.List;

/**
 * A plugin of a VideoPlayer: it is told of the loading and the playback of the player's videos
 * (through the player's PlaybackManager) and may say no before a video plays, starts or seeks.
 */
public abstract class VideoPlugin extends PluginComponent {

    private View view;

    public VideoPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        this.view = view;
    }

    public VideoPlayer getVideoPlayer() {
        return (VideoPlayer) getPluginContext().get();
    }

    /**
     * The video playing now; null before the first.
     */
    public Video getVideo() {
        VideoPlayer player = getVideoPlayer();
        return player == null ? null : player.getCurrentVideo();
    }

    public Activity getActivity() {
        return (Activity) getContext();
    }

    public View getView() {
        return view;
    }

    public View findViewById(int id) {
        return view == null ? null : view.findViewById(id);
    }

    public boolean isFullScreen() {
        return getPluginContext().isFullScreen();
    }

    public void setFullScreen(boolean fullScreen) {
        getPluginContext().setFullScreen(fullScreen);
    }

    public long getTime() {
        return getVideoPlayer().getCurrentPosition();
    }

    public long getLength() {
        return getVideoPlayer().getDuration();
    }

    /**
     * Plays the current video again from position.
     */
    public void replay(long position) {
        getVideoPlayer().playFrom(position);
    }

    /**
     * Plays the current video again from position after an error.
     */
    public void retryPlay(long position) {
        getVideoPlayer().playFrom(position);
    }

    public void play() {
        getVideoPlayer().play();
    }

    public void pause() {
        getVideoPlayer().pause();
    }

    // region player events

    /**
     * @return false to keep the player (no plugin does yet; the player goes anyway)
     */
    public boolean onBeforeAppDestroy() {
        return true;
    }

    public void onAppDestroy() {
    }

    public void onContentLoadingStart() {
    }

    public void onContentLoadingComplete(List<Video> videos) {
    }

    public void onContentLoadingFailed(Exception e) {
    }

    /**
     * @return false to keep video from playing from position
     */
    public boolean onBeforeVideoPlay(Video video, long position) {
        return true;
    }

    /**
     * @return true to keep the paused video from going on (the network prompt's check)
     */
    public boolean onBeforeVideoPlayStart() {
        return false;
    }

    /**
     * @return true to keep the video from seeking to position
     */
    public boolean onBeforeVideoSeek(long position) {
        return false;
    }

    public void onVideoPlayStart() {
    }

    /**
     * Every second of playback; getTime() is where it is.
     */
    public void onVideoPositionChanged() {
    }

    public void onVideoPause() {
    }

    /**
     * Opening or buffering, percent of it done.
     */
    public void onVideoLoading(float percent) {
    }

    public void onVideoLoadingRate(float rate) {
    }

    public void onVideoFinish(VideoState state) {
    }

    public void onPlayError(VideoState state, PlayError error) {
    }

    // endregion
}
