/*
 * Walks the task's resources and builds a Video for each one whose file is still on disk. It
 * reports the list to the callback on the calling thread, or reports a failure when there is none.
 */
package com.nd.hy.android.platform.course.view.player.video;

import android.content.Context;

import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.video.core.listener.VideoEvent;
import com.nd.hy.android.video.core.model.Video;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The videos of a completed download: each downloaded video file on disk.
 */
class LocalVideoLoader {

    final String url;
    final Context context;
    final ResourceProvider provider;

    LocalVideoLoader(String url, Context context, ResourceProvider provider) {
        this.url = url;
        this.context = context;
        this.provider = provider;
    }

    void loadLocal(VideoEvent callback, DownloadTask task) {
        List<Video> videos = new ArrayList<>();
        for (DownloadResource resource : task.getResources()) {
            String path = resource.getLocalPath();
            // A resource never downloaded, or whose file was deleted, is skipped rather than
            // failing the whole load.
            if (path == null || !new File(path).exists()) {
                continue;
            }
            Video video = new Video();
            video.setVideoUrl(path);
            video.setType(VideoSource.detectType(path));
            // Every video takes the resource's id, title and start position, so a task with
            // several files yields videos that share them.
            video.setVideoId(provider.getPlatformResource().getResourceId());
            video.setTitle(provider.getPlatformResource().getTitle());
            video.setLastPosition(VideoSource.startOf(provider.getPlatformResource()));
            videos.add(video);
        }
        // An empty result, including a task with no resources, goes to onContentLoadingFailed.
        if (videos.isEmpty()) {
            callback.onContentLoadingFailed(new Exception("no downloaded video of " + task.getTitle()));
        } else {
            callback.onContentLoadingComplete(videos);
        }
    }
}
