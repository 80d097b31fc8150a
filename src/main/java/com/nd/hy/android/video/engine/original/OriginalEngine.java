/*
 * Plays one url at a time through the platform MediaPlayer and turns its callbacks into
 * OnEngineVideoListener events. onCreate builds the surface view and the player; playVideo resets
 * the player and prepares asynchronously; onPrepared seeks to the start position, applies the rate
 * and starts playback. While playing, a self-rescheduling tick on the main looper reports the
 * position every second. The MediaPlayer's errors, buffering and completion are mapped to engine
 * states and PlayError kinds. onPause and onResume hold playback around the activity's pause and
 * restart it.
 */
package com.nd.hy.android.video.engine.original;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import com.nd.hy.android.video.engine.VideoController;
import com.nd.hy.android.video.engine.VideoEngine;
import com.nd.hy.android.video.engine.model.EngineType;
import com.nd.hy.android.video.engine.model.PlayError;
import com.nd.hy.android.video.engine.model.ScaleType;
import com.nd.hy.android.video.engine.model.VideoState;

import java.io.IOException;

/**
 * The platform's engine: a MediaPlayer drawing into a ScaledSurfaceView. A video that ends more
 * than EARLY_END_MARGIN before its length (the connection dropped) is reported as an
 * EARLY_COMPLETE error carrying the position reached.
 */
public class OriginalEngine extends VideoEngine implements VideoController, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {

    /**
     * In ms: with a length of 60000, ending at 55000 leaves 5000 and is an error; ending at 58000
     * leaves 2000 and is a normal finish.
     */
    static final long EARLY_END_MARGIN = 3000;
    private static final long TICK = 1000;

    private MediaPlayer player;
    private ScaledSurfaceView surfaceView;
    private SurfaceHolder surface;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String url;
    /**
     * Where the next prepared video seeks to, and what getTime reports until then.
     */
    private long startPosition;
    /**
     * Last known position, kept by ticks, pauses, seeks and completion; replayVideo restarts from
     * it, and errors carry it as their extra.
     */
    private long lastPosition;
    private boolean prepared;
    /**
     * Set by onPause when playback was running or loading, so that onPrepared holds playback and
     * onResume restarts it.
     */
    private boolean resumeOnResume;
    private float rate = 1f;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The tick posts itself again only while prepared and Playing, so a pause, an error or
            // a new playVideo ends the chain.
            if (prepared && state == VideoState.Playing) {
                lastPosition = player.getCurrentPosition();
                if (listener != null) {
                    listener.onVideoPositionChanged(lastPosition);
                }
                handler.postDelayed(this, TICK);
            }
        }
    };

    public OriginalEngine(Context context) {
        super(context);
    }

    @Override
    public EngineType getEngineType() {
        return EngineType.ORIGINAL;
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
    public void setScale(ScaleType scale) {
        super.setScale(scale);
        if (surfaceView != null) {
            surfaceView.requestLayout();
        }
    }

    @Override
    public void onCreate() {
        // onCreate must run before playVideo, because the MediaPlayer and the view exist only from
        // here on.
        surfaceView = new ScaledSurfaceView(context, this);
        surfaceView.getHolder().addCallback(this);
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnVideoSizeChangedListener(this);
    }

    @Override
    public void playVideo(String url, long position) {
        this.url = url;
        startPosition = position;
        lastPosition = position;
        // Cleared first, so the tick and getTime ignore the old video while the new one prepares.
        prepared = false;
        handler.removeCallbacks(tick);
        // reset returns the MediaPlayer to its idle state, which setDataSource requires.
        player.reset();
        try {
            player.setDataSource(context, Uri.parse(url));
            // If there is no surface yet, surfaceCreated attaches it later.
            if (surface != null) {
                player.setDisplay(surface);
            }
            player.prepareAsync();
            state = VideoState.Loading;
            if (listener != null) {
                listener.onVideoLoading(0);
            }
        } catch (IOException | RuntimeException e) {
            // A source that cannot be opened is an IO_ERROR carrying the requested position, and
            // no loading event is sent.
            fail(new PlayError(PlayError.Type.IO_ERROR, 0, "视频无法打开", url + ": " + e, String.valueOf(position)));
        }
    }

    /**
     * The platform's decoder chooses its own acceleration.
     */
    @Override
    public void playVideo(String url, long position, int hwAcceleration) {
        playVideo(url, position);
    }

    @Override
    public void replayVideo() {
        playVideo(url, lastPosition);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        // A start position of 0 plays from the beginning without a seek.
        if (startPosition > 0) {
            player.seekTo((int) startPosition);
        }
        if (resumeOnResume) {
            // Paused while loading: playback starts when the screen comes back
            state = VideoState.Pause;
        }
        // A rate chosen before the video was ready is applied only now, because setRate applies it
        // only once the player is prepared.
        if (rate != 1f) {
            applyRate();
        }
        if (!resumeOnResume) {
            start();
        }
        // Sent even when the start is held back by onPause.
        if (listener != null) {
            listener.onVideoPlayStart();
        }
    }

    private void start() {
        player.start();
        state = VideoState.Playing;
        // Removing before posting keeps a single tick chain; the first position comes one second
        // after the start.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(tick);
        long position = player.getCurrentPosition();
        long length = player.getDuration();
        // A length of 0 or less is never taken as an early end.
        if (length > 0 && length - position > EARLY_END_MARGIN) {
            lastPosition = position;
            fail(new PlayError(PlayError.Type.EARLY_COMPLETE, 0, "视频播放中断", url, String.valueOf(position)));
            return;
        }
        state = VideoState.Finish;
        lastPosition = position;
        if (listener != null) {
            // A video played to its end is there, however long ago the last tick was.
            listener.onVideoPositionChanged(position);
            listener.onVideoFinish(state);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        handler.removeCallbacks(tick);
        PlayError.Type type;
        String message;
        // The kind of error is decided first from what (server died) and otherwise from extra; an
        // IO failure counts as a network error when the url starts with http, which also covers
        // https.
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            type = PlayError.Type.MEDIA_PLAYER_DEATH;
            message = "播放器异常退出";
        } else if (extra == MediaPlayer.MEDIA_ERROR_IO) {
            type = url != null && url.startsWith("http") ? PlayError.Type.NETWORK_ERROR : PlayError.Type.IO_ERROR;
            message = "视频读取失败";
        } else if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            type = PlayError.Type.NETWORK_ERROR;
            message = "网络连接超时";
        } else if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
            type = PlayError.Type.UNSUPPORTED_MEDIA;
            message = "不支持的视频格式";
        } else if (extra == MediaPlayer.MEDIA_ERROR_MALFORMED) {
            type = PlayError.Type.UNDECODE_MEDIA;
            message = "视频无法解码";
        } else {
            type = PlayError.Type.SYSTEM_ERROR;
            message = "视频播放出错";
        }
        fail(new PlayError(type, what, message, "what=" + what + " extra=" + extra + " url=" + url,
                String.valueOf(lastPosition)));
        // Returning true marks the error as handled, so the MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    private void fail(PlayError error) {
        state = VideoState.Error;
        if (listener != null) {
            listener.onPlayError(state, error);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // The start of buffering shows as Loading; its end returns to Playing only if the state is
        // still Loading, so a pause during buffering stays paused.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            state = VideoState.Loading;
            if (listener != null) {
                listener.onVideoLoading(0);
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && state == VideoState.Loading) {
            // The position ticks again, which takes the loading layer down
            state = VideoState.Playing;
            handler.removeCallbacks(tick);
            // Posted at once rather than after a second, so the position event comes right away.
            handler.post(tick);
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Buffer percentages are forwarded only while Loading, not during normal playback.
        if (state == VideoState.Loading && listener != null) {
            listener.onVideoLoading(percent);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        surfaceView.setVideoSize(width, height);
    }

    @Override
    public void onPause() {
        resumeOnResume = state == VideoState.Playing || state == VideoState.Loading;
        // pause() acts only in Playing, so a prepared player that is still buffering is first
        // marked Playing so that it gets paused and reported; an unprepared one is held by
        // onPrepared instead.
        if (resumeOnResume && prepared) {
            // Buffering: the player is started and only waiting for data
            state = VideoState.Playing;
            pause();
        }
    }

    @Override
    public void onResume() {
        if (resumeOnResume) {
            resumeOnResume = false;
            // play() starts only a prepared player that is not already Playing; one still
            // preparing starts in onPrepared, since resumeOnResume is now cleared.
            play();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        // After release, getTime falls back to startPosition and getLength to 0, since prepared is
        // false.
        state = VideoState.Finish;
    }

    @Override
    public long getTime() {
        return prepared ? player.getCurrentPosition() : startPosition;
    }

    @Override
    public long getLength() {
        return prepared ? player.getDuration() : 0;
    }

    @Override
    public float getRate() {
        return rate;
    }

    @Override
    public void setRate(float rate) {
        this.rate = rate;
        if (prepared) {
            applyRate();
        }
    }

    private void applyRate() {
        // Below Android M the rate is stored, but the playback speed is not changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams params = player.getPlaybackParams();
            player.setPlaybackParams(params.setSpeed(rate));
            // A paused player is paused again after the speed is set, so changing the rate does
            // not leave it playing.
            if (state == VideoState.Pause) {
                player.pause();
            }
        }
    }

    /**
     * Before the video is ready, the position is where it will start.
     */
    @Override
    public long seekTo(long position) {
        if (!prepared) {
            // Before prepare only the start position changes; onPrepared seeks there.
            startPosition = position;
            return position;
        }
        player.seekTo((int) position);
        lastPosition = position;
        return position;
    }

    @Override
    public void play() {
        if (prepared && state != VideoState.Playing) {
            start();
        }
    }

    @Override
    public void pause() {
        if (prepared && state == VideoState.Playing) {
            handler.removeCallbacks(tick);
            player.pause();
            // Captured at the pause so that replayVideo and later errors use the point where
            // playback stopped.
            lastPosition = player.getCurrentPosition();
            state = VideoState.Pause;
            if (listener != null) {
                listener.onVideoPause();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept so that a later playVideo can attach it; surfaceDestroyed clears it.
        surface = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
