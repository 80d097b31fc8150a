/*
 * Subtitle source registered by VideoResourceHandler that converts the VideoResource's subtitle
 * items into player Subtitle objects when the subtitle plugin asks for them.
 */
package com.nd.hy.android.platform.course.view.player.video;

import com.nd.hy.android.platform.course.data.model.SubtitleItem;
import com.nd.hy.android.platform.course.data.model.VideoResource;
import com.nd.hy.android.video.core.model.Subtitle;
import com.nd.hy.android.video.plugins.subtitle.SubtitleSource;

import java.util.ArrayList;
import java.util.List;

class SubtitleLoader extends SubtitleSource {
    final VideoResourceHandler parent;
    final VideoResource resource;

    SubtitleLoader(VideoResourceHandler parent, VideoResource resource) {
        this.parent = parent;
        this.resource = resource;
    }

    @Override
    public void loadSubtitles(SubtitleCallback callback) {
        List<SubtitleItem> items = resource.getSubtitles();
        // With a null or empty list the callback is never called, so the caller gets no empty
        // result.
        if (items != null && items.size() > 0) {
            List<Subtitle> subtitles = new ArrayList<Subtitle>();
            for (SubtitleItem item : items) {
                Subtitle sub = new Subtitle();
                sub.setTitle(item.getTitle());
                sub.setUrl(item.getUrl());
                // Default items go to the front, so the last default seen ends up first; e.g.
                // items A, B(default), C, D(default) give D, B, A, C.
                if (item.isDefault()) {
                    subtitles.add(0, sub);
                } else {
                    subtitles.add(sub);
                }
            }
            callback.onSubtitlesLoaded(subtitles);
        }
    }
}
