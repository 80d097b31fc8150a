package com.nd.hy.android.video.engine.vlc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nd.hy.android.video.engine.model.PlayError;
import com.nd.hy.android.video.engine.model.VideoState;
import com.nd.hy.android.video.sdk.vlc.libvlc.EventHandler;

import java.lang.ref.WeakReference;

/**
 * Turns LibVLC's events into the engine's state and its listener's calls, on the main thread.
 * StallCheckTask sends MediaPlayerBuffering itself when the time stands still while playing.
 */
class PlayerHandler extends Handler {

    final WeakReference<VLCEngine> engineRef;

    PlayerHandler(VLCEngine engine) {
        super(Looper.getMainLooper());
        engineRef = new WeakReference<VLCEngine>(engine);
    }

    @Override
    public void handleMessage(Message msg) {
        VLCEngine engine = engineRef.get();
        if (engine == null) {
            return;
        }
        switch (msg.what) {
            case EventHandler.MediaPlayerBuffering:
                engine.onBuffering();
                break;
            case EventHandler.MediaPlayerPlaying:
                engine.onPlaying();
                break;
            case EventHandler.MediaPlayerPaused:
                engine.setState(VideoState.Pause);
                break;
            case EventHandler.MediaPlayerEndReached:
                engine.onEndReached();
                break;
            case EventHandler.MediaPlayerEncounteredError:
                engine.onError(engine.hwAcceleration > 0 ? PlayError.Type.HW_ACC_ERROR : PlayError.Type.SYSTEM_ERROR);
                break;
            case EventHandler.MediaPlayerTimeChanged:
                engine.onTimeChanged();
                break;
            default:
                break;
        }
    }

    /**
     * What StallCheckTask keeps between its runs: the last time read and how often it stayed.
     */
    static class StallWatcher {
        final PlayerHandler owner;
        long lastPosition = -1;
        int unchangedCount;

        StallWatcher(PlayerHandler owner) {
            this.owner = owner;
        }
    }
}
