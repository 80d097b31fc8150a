/*
 * Stand-in for the repackaged LibVLC (VLC for Android's Java side and its native libraries),
 * which can't be had: the members the app's VLC engine calls.
 */
package com.nd.hy.android.video.sdk.vlc.libvlc;

import android.content.Context;
import android.view.Surface;

/**
 * The process's VLC instance. init loads the native library "vlcjni", which this build does not
 * have, so it throws LibVlcException; the playback methods are the library's native ones.
 */
public class LibVLC {

    private static LibVLC instance;

    private boolean initialized;

    public static synchronized LibVLC getInstance() {
        if (instance == null) {
            instance = new LibVLC();
        }
        return instance;
    }

    public void init(Context context) throws LibVlcException {
        if (initialized) {
            return;
        }
        try {
            System.loadLibrary("vlcjni");
        } catch (UnsatisfiedLinkError e) {
            throw new LibVlcException("native library vlcjni not found: " + e.getMessage());
        }
        nativeInit();
        initialized = true;
    }

    private native void nativeInit() throws LibVlcException;

    public native void setHardwareAcceleration(int mode);

    public native void playMRL(String mrl);

    public native boolean isPlaying();

    public native void play();

    public native void pause();

    public native void stop();

    public native long getTime();

    public native long setTime(long time);

    public native long getLength();

    public native float getRate();

    public native void setRate(float rate);

    public native void attachSurface(Surface surface);

    public native void detachSurface();
}
