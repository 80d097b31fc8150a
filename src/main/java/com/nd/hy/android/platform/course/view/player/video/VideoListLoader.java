/*
 * Turns the video URL list queried by VideoSource into player Video objects, one per URL. It then
 * queries the video resource and hands the list to VideoResourceHandler, which reports completion.
 * Every video copies its id, title, start position and has-next flag from the same platform
 * resource; only the URL, type and quality differ.
 */
package com.nd.hy.android.platform.course.view.player.video;

import com.nd.hy.android.platform.course.data.model.VideoFileUrl;
import com.nd.hy.android.video.core.listener.VideoEvent;
import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.EngineFactory;
import com.nd.hy.android.video.engine.model.EngineType;

import java.util.ArrayList;
import java.util.List;

class VideoListLoader implements rx.functions.Action1<List<VideoFileUrl>> {

    final VideoSource source;
    final VideoEvent callback;

    VideoListLoader(VideoSource source, VideoEvent callback) {
        this.source = source;
        this.callback = callback;

    }

    public void buildVideos(List<VideoFileUrl> urls) {
        List<Video> videos = new ArrayList<Video>();
        for (VideoFileUrl item : urls) {
            // Under the VLC engine, entries whose type equals 2 are skipped together with all
            // their URLs.
            if (EngineType.VLC == EngineFactory.getEngineType() && item.getType().equals(2)) {
                continue;
            }
            for (String video_url : item.getUrls()) {
                Video video = new Video();
                video.setVideoUrl(video_url);
                // The type comes from the URL's extension via VideoSource.detectType, not from the
                // entry.
                video.setType(VideoSource.detectType(video.getVideoUrl()));
                video.setVideoId(source.provider.getPlatformResource().getResourceId());
                video.setQuality(Quality.map(item.getQuality()));
                video.setTitle(source.provider.getPlatformResource().getTitle());
                video.setLastPosition(VideoSource.startOf(source.provider.getPlatformResource()));
                video.putBoolean("has_next_resource",
                                 source.provider.getPlatformResource().isHasNextResource());
                videos.add(video);
            }
        }
        // The list is not delivered here: completion is reported only after the resource query
        // succeeds, and a failure of that query goes through ListErrorHandler instead.
        source.provider.getDataLayer()
                       .getResourceService()
                       .queryVideo(source.provider.getPlatformResource().getResourceId())
                       .subscribe(new VideoResourceHandler(this, videos), new ListErrorHandler(this));
    }

    @Override
    public void call(List<VideoFileUrl> videoFileUrls) {
        buildVideos(videoFileUrls);
    }
}
