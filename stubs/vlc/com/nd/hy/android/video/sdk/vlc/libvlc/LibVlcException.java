/*
 * Stand-in for the repackaged LibVLC (VLC for Android's Java side and its native libraries),
 * which can't be had: the members the app's VLC engine calls.
 */
package com.nd.hy.android.video.sdk.vlc.libvlc;

/** LibVLC could not start. */
public class LibVlcException extends Exception {

    public LibVlcException(String message) {
        super(message);
    }
}
