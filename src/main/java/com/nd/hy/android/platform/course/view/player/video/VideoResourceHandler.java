/*
 * Finishes video loading once the VideoResource arrives. It wires the optional linked document,
 * the word exercises and the subtitles into the managers keyed by the source's url, then reports
 * the prepared videos to the VideoEvent.
 */
package com.nd.hy.android.platform.course.view.player.video;

import com.nd.hy.android.platform.course.data.model.VideoResource;
import com.nd.hy.android.video.doc.VideoDocState;
import com.nd.hy.android.video.exercise.VideoExerciseManager;
import com.nd.hy.android.video.plugins.subtitle.SubtitleManager;

import java.util.List;

class VideoResourceHandler implements rx.functions.Action1<VideoResource> {

    final VideoListLoader parent;
    final List videos;

    VideoResourceHandler(VideoListLoader parent, List videos) {
        this.parent = parent;
        this.videos = videos;
    }

    public void onResourceLoaded(VideoResource resource) {
        // A linked document id of zero or less means there is none; otherwise DocumentLoader gets
        // the same url as its key, so the loaded document reaches this video's VideoDocState.
        if (resource.getLinkDocumentId().intValue() > 0) {
            VideoDocState.getInstance(parent.source.url)
                         .openDocument(new DocumentLoader(parent.source.provider,
                                                          String.valueOf(resource.getLinkDocumentId()), parent.source.url));
        }

        if (resource.getLinkWordId().intValue() > 0) {
            VideoExerciseManager.getInstance(parent.source.url)
                            .setListener(new ExerciseLoader(parent.source.provider,
                                                            String.valueOf(resource.getLinkWordId())));
        }
        SubtitleManager.getInstance(parent.source.url)
                       .addSubtitleSource(parent.source.context,
                                          new SubtitleLoader(this, resource));
        // Completion is reported only after the document, exercise and subtitle managers are set
        // up.
        parent.callback.onContentLoadingComplete(videos);
    }

    @Override
    public void call(VideoResource videoResource) {
        onResourceLoaded(videoResource);
    }
}
