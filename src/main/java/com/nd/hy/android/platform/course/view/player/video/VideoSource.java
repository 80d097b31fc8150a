/*
 * Player component that loads a video's content when attached. A completed download is played
 * through LocalVideoLoader; otherwise the URL list is queried and passed to VideoListLoader and
 * the follow-up handlers. Those handlers read its url, provider and context fields, and url keys
 * the per-video document, exercise and subtitle managers.
 */
package com.nd.hy.android.platform.course.view.player.video;

import android.content.Context;

import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.video.PlayerComponent;
import com.nd.hy.android.video.core.listener.VideoEvent;
import com.nd.hy.android.video.core.model.Video;

public class VideoSource extends PlayerComponent {

    String url;
    ResourceProvider provider;
    Context context;

    public VideoSource(String url, Context context, ResourceProvider provider) {
        this.url = url;
        this.provider = provider;
        this.context = context;
    }

    /** 检测视频类型. */
    public static Video.Type detectType(String url) {
        // Checks .mp4, then .f4v, then .mp3, each as a suffix or followed by a query string;
        // anything else falls back to f4v, e.g. "a.m3u8" gives f4v while "a.mp4?t=1" gives Mp4.
        if (!url.endsWith(".mp4") && !url.contains(".mp4?")) {
            if (!url.endsWith(".f4v") && !url.contains(".f4v?")) {
                if (!url.endsWith(".mp3") && !url.contains(".mp3?")) {
                    return Video.Type.f4v;
                } else {
                    return Video.Type.mp3;
                }
            } else {
                return Video.Type.f4v;
            }
        } else {
            return Video.Type.Mp4;
        }
    }

    /**
     * Where the resource's videos start (ms): where the user left it, its CURRENT_POINT (a second).
     */
    static long startOf(PlatformResource resource) {
        Object point = resource.getExData().get("CURRENT_POINT");
        // A missing or non-numeric point yields 0; e.g. 95 seconds gives 95000.
        return point instanceof Number ? ((Number) point).longValue() * 1000 : 0;
    }

    private void loadContent(VideoEvent callback) {
        callback.onContentLoadingStart();
        DownloadTask task = provider.getDownloadTask();
        // Only a finished download is played locally; a pending or absent task falls back to the
        // remote query.
        if (task != null && task.isCompleted()) {
            LocalVideoLoader local = new LocalVideoLoader(url, context, provider);
            local.loadLocal(callback, task);
        } else {
            loadRemote(callback);
        }
    }

    private void loadRemote(VideoEvent callback) {
        provider.getDataLayer()
                .getResourceService()
                .queryVideoUrl(provider.getPlatformResource()
                                       .getResourceId())
                .subscribe(new VideoListLoader(this, callback), new ContentErrorHandler(this, callback));
    }

    @Override
    public void attach(VideoEvent callback) {
        loadContent(callback);
    }
}
