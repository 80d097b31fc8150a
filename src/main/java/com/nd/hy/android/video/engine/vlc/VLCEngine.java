/*
 * Plays video through the shared LibVLC instance and reports progress to the engine's listener.
 * onCreate must run before playback: it makes the SurfaceView, whose holder callbacks attach and
 * detach LibVLC's surface, registers the PlayerHandler for LibVLC events and starts the stall
 * timer. LibVLC events return through PlayerHandler into the package-private on* methods, which
 * set the state and call the listener. url, lastPosition and hwAcceleration are kept so
 * replayVideo and error reports can use them. onDestroy removes what onCreate registered and stops
 * playback.
 */
package com.nd.hy.android.video.engine.vlc;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.nd.hy.android.video.engine.VideoController;
import com.nd.hy.android.video.engine.VideoEngine;
import com.nd.hy.android.video.engine.model.EngineType;
import com.nd.hy.android.video.engine.model.PlayError;
import com.nd.hy.android.video.engine.model.VideoState;
import com.nd.hy.android.video.sdk.vlc.libvlc.EventHandler;
import com.nd.hy.android.video.sdk.vlc.libvlc.LibVLC;
import com.nd.hy.android.video.sdk.vlc.libvlc.LibVlcException;

import java.util.Timer;

/**
 * The engine on LibVLC. Making it starts LibVLC, which throws LibVlcException when the native
 * library is missing. A stall watcher checks the time every second while playing.
 */
public class VLCEngine extends VideoEngine implements VideoController, SurfaceHolder.Callback {

    private static final long STALL_CHECK_PERIOD = 1000;
    private static final long EARLY_END_MARGIN = 3000;

    private final LibVLC libVLC;
    private final PlayerHandler handler;
    private SurfaceView surfaceView;
    private Timer stallTimer;
    private String url;
    private long lastPosition;
    /**
     * Stays -1 until a play call sets it. PlayerHandler reads it to report an error as
     * HW_ACC_ERROR when it is above zero and as SYSTEM_ERROR otherwise.
     */
    int hwAcceleration = -1;

    public VLCEngine(Context context) throws LibVlcException {
        super(context);
        libVLC = LibVLC.getInstance();
        libVLC.init(context.getApplicationContext());
        handler = new PlayerHandler(this);
    }

    LibVLC getLibVLC() {
        return libVLC;
    }

    void setState(VideoState state) {
        this.state = state;
    }

    @Override
    public EngineType getEngineType() {
        return EngineType.VLC;
    }

    @Override
    public VideoController getVideoController() {
        return this;
    }

    @Override
    public View getView() {
        return surfaceView;
    }

    @Override
    public void onCreate() {
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        EventHandler.getInstance().addHandler(handler);
        stallTimer = new Timer("VLCStallCheck", true);
        // The first check runs one period after onCreate, then once each period. The timer thread
        // is a daemon, so it does not keep the process alive.
        stallTimer.schedule(new StallCheckTask(new PlayerHandler.StallWatcher(handler)),
                STALL_CHECK_PERIOD, STALL_CHECK_PERIOD);
    }

    @Override
    public void playVideo(String url, long position) {
        playVideo(url, position, hwAcceleration);
    }

    @Override
    public void playVideo(String url, long position, int hwAcceleration) {
        this.url = url;
        this.hwAcceleration = hwAcceleration;
        // Stored before playback starts, so replayVideo and an early error report use the
        // requested start even before the first time change.
        lastPosition = position;
        libVLC.setHardwareAcceleration(hwAcceleration);
        libVLC.playMRL(url);
        // A start of 0 or less plays from the beginning without a seek.
        if (position > 0) {
            libVLC.setTime(position);
        }
        // Reports Loading at once, without waiting for a LibVLC buffering event.
        onBuffering();
    }

    @Override
    public void replayVideo() {
        // Replays the same URL with the same acceleration setting, from the last time recorded by
        // onTimeChanged or seekTo.
        playVideo(url, lastPosition, hwAcceleration);
    }

    void onBuffering() {
        state = VideoState.Loading;
        if (listener != null) {
            listener.onVideoLoading(0);
        }
    }

    void onPlaying() {
        state = VideoState.Playing;
        if (listener != null) {
            listener.onVideoPlayStart();
        }
    }

    void onTimeChanged() {
        lastPosition = libVLC.getTime();
        if (listener != null) {
            listener.onVideoPositionChanged(lastPosition);
        }
    }

    void onEndReached() {
        long length = libVLC.getLength();
        // An end more than 3000 ms short of the known length counts as a failure. For example,
        // length 60000 with last time 50000 leaves 10000, so EARLY_COMPLETE is reported instead of
        // Finish. A length of 0 or less always finishes normally.
        if (length > 0 && length - lastPosition > EARLY_END_MARGIN) {
            onError(PlayError.Type.EARLY_COMPLETE);
            return;
        }
        state = VideoState.Finish;
        if (listener != null) {
            listener.onVideoFinish(state);
        }
    }

    void onError(PlayError.Type type) {
        state = VideoState.Error;
        if (listener != null) {
            // Each error carries code 0, the URL and the last time as text.
            listener.onPlayError(state, new PlayError(type, 0, "视频播放出错", url, String.valueOf(lastPosition)));
        }
    }

    @Override
    public void onPause() {
        pause();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        // Undoes what onCreate set up. A cancelled Timer cannot schedule again, so playing after
        // this needs a new onCreate, which makes a new timer.
        stallTimer.cancel();
        EventHandler.getInstance().removeHandler(handler);
        libVLC.stop();
        libVLC.detachSurface();
        state = VideoState.Finish;
    }

    @Override
    public long getTime() {
        return libVLC.getTime();
    }

    @Override
    public long getLength() {
        return libVLC.getLength();
    }

    @Override
    public float getRate() {
        return libVLC.getRate();
    }

    @Override
    public void setRate(float rate) {
        libVLC.setRate(rate);
    }

    @Override
    public long seekTo(long position) {
        // Stores the target before LibVLC reports the new time, so a replay right after a seek
        // starts from the target.
        lastPosition = position;
        return libVLC.setTime(position);
    }

    @Override
    public void play() {
        libVLC.play();
    }

    @Override
    public void pause() {
        // Pauses only while LibVLC reports playing, so onPause while stopped or loading does
        // nothing.
        if (libVLC.isPlaying()) {
            libVLC.pause();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Attaches LibVLC to each new surface. surfaceDestroyed detaches it again when the
        // holder's surface goes away.
        libVLC.attachSurface(holder.getSurface());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        libVLC.detachSurface();
    }
}
