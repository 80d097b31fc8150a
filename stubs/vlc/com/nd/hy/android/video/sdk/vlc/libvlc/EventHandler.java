/*
 * Stand-in for the repackaged LibVLC (VLC for Android's Java side and its native libraries),
 * which can't be had: the members the app's VLC engine calls.
 */
package com.nd.hy.android.video.sdk.vlc.libvlc;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the native player's events go: each registered handler gets a message whose what is the
 * event (MediaPlayerBuffering 0x103, Playing 0x104, Paused 0x105, EndReached 0x109,
 * EncounteredError 0x10a, TimeChanged 0x10b).
 */
public class EventHandler {

    public static final int MediaPlayerBuffering = 0x103;
    public static final int MediaPlayerPlaying = 0x104;
    public static final int MediaPlayerPaused = 0x105;
    public static final int MediaPlayerEndReached = 0x109;
    public static final int MediaPlayerEncounteredError = 0x10a;
    public static final int MediaPlayerTimeChanged = 0x10b;

    private static final EventHandler INSTANCE = new EventHandler();

    private final List<Handler> handlers = new ArrayList<Handler>();

    public static EventHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void addHandler(Handler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public synchronized void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    /** Called by the native side. */
    public synchronized void callback(int event) {
        for (Handler handler : handlers) {
            handler.sendEmptyMessage(event);
        }
    }
}
