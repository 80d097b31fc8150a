package com.nd.hy.android.video.engine;

import android.content.Context;
import android.view.View;

import com.nd.hy.android.video.engine.model.EngineType;
import com.nd.hy.android.video.engine.model.ScaleType;
import com.nd.hy.android.video.engine.model.VideoState;

/**
 * A player of one video at a time, shown in its own view. The player host calls onCreate before
 * playing, follows the activity with onPause and onResume, and ends with onDestroy.
 */
public abstract class VideoEngine {

    protected final Context context;
    protected OnEngineVideoListener listener;
    protected ScaleType scale = ScaleType.FitFill;
    protected VideoState state = VideoState.Finish;

    protected VideoEngine(Context context) {
        this.context = context;
    }

    public abstract EngineType getEngineType();

    public abstract VideoController getVideoController();

    /**
     * The view the picture is drawn in, made by onCreate.
     */
    public abstract View getView();

    /**
     * Plays url from position (ms).
     */
    public abstract void playVideo(String url, long position);

    /**
     * hwAcceleration: the decoder's hardware acceleration (-1 automatic, 0 off, 1 decoding, 2 full).
     */
    public abstract void playVideo(String url, long position, int hwAcceleration);

    /**
     * Opens the last video again where it was.
     */
    public abstract void replayVideo();

    public abstract void onCreate();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onDestroy();

    public ScaleType getScale() {
        return scale;
    }

    public void setScale(ScaleType scale) {
        this.scale = scale;
    }

    public VideoState getVideoState() {
        return state;
    }

    public void setOnEngineVideoListener(OnEngineVideoListener listener) {
        this.listener = listener;
    }
}
