/*
 * Abstract bridge that gives a video player its context, fragment manager and full-screen state.
 * The host is held weakly, so the bridge does not keep it alive.
 */
package com.nd.hy.android.video;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import java.lang.ref.WeakReference;

/**
 * 播放器控件
 */
public abstract class PlayerHost<T> {

    protected WeakReference<T> host;

    public PlayerHost(T host) {
        this.host = new WeakReference<>(host);
    }

    public abstract void setFullScreen(boolean fullScreen);

    public abstract boolean isFullScreen();

    public abstract Context getContext();

    public abstract FragmentManager getFragmentManager();

    public void releasePlayer(VideoPlayer instance) {
        instance.destroy();
    }
}
