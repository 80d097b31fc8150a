package com.nd.hy.android.video;

import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.video.core.PlaybackManager;
import com.nd.hy.android.video.core.listener.VideoEvent;
import com.nd.hy.android.video.core.model.Video;

import java.util.List;

/**
 * Hands the loading events of a player's component to its plugins, on the main thread (a
 * component may report from the thread its request ran on).
 */
public class ContentLoadCallback implements VideoEvent {

    private final String key;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ContentLoadCallback(String key) {
        this.key = key;
    }

    private void post(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    @Override
    public void onContentLoadingStart() {
        post(() -> PlaybackManager.get(key).onContentLoadingStart());
    }

    @Override
    public void onContentLoadingComplete(List<Video> videoList) {
        post(() -> PlaybackManager.get(key).onContentLoadingComplete(videoList));
    }

    @Override
    public void onContentLoadingFailed(Exception e) {
        post(() -> PlaybackManager.get(key).onContentLoadingFailed(e));
    }
}
