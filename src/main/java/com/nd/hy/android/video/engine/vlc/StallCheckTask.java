/*
 * Polls the engine's playback position on each timer tick and counts ticks where it has not moved;
 * the count and last position live on the shared watcher, so successive runs build on them. Any
 * change resets the count, and every unchanged tick from the twelfth on sends message 259 again.
 */
package com.nd.hy.android.video.engine.vlc;

import com.nd.hy.android.video.sdk.vlc.libvlc.LibVLC;

import java.util.TimerTask;

/**
 * Sends message 259 to the handler once the playback time has stayed the same for 12 checks while playing.
 */
class StallCheckTask extends TimerTask {
    final PlayerHandler.StallWatcher lambda;

    StallCheckTask(final PlayerHandler.StallWatcher watcher) {
        super();
        lambda = watcher;
    }

    @Override
    public void run() {
        // If the engine is no longer reachable, the tick does nothing.
        VLCEngine engine = lambda.owner.engineRef.get();
        if (engine != null) {
            LibVLC libVLC = engine.getLibVLC();
            // A paused or missing player skips the check and leaves the count untouched.
            if (libVLC != null && libVLC.isPlaying()) {

                long currentPos = engine.getVideoController().getTime();
                if (lambda.lastPosition != currentPos) {
                    lambda.lastPosition = currentPos;
                    lambda.unchangedCount = 0;
                } else if (++lambda.unchangedCount >= 12) {
                    lambda.owner.sendEmptyMessage(259);
                }
            }
        }
    }
}
