/*
 * Groups the videos an engine can play by quality, using VideoTypeFilter to drop the others.
 */
package com.nd.hy.android.video.utils;

import android.content.Context;

import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.EngineType;
import com.nd.hy.android.video.util.VideoTypeFilter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The videos an engine plays, by quality, in the order the qualities first appear.
 */
public class QualityGrouper {

    public Map<Quality, List<Video>> group(Context context, EngineType engineType, List<Video> videos) {
        VideoTypeFilter filter = new VideoTypeFilter(context, engineType);
        // LinkedHashMap keeps qualities in the order they first appear.
        Map<Quality, List<Video>> map = new LinkedHashMap<>();
        for (Video video : videos) {
            // With the ORIGINAL engine, videos [HD mp4, SD f4v, HD f4v] give {HD: [mp4]}; a
            // quality whose videos are all skipped gets no key.
            if (!filter.isPlayable(video.getType())) {
                continue;
            }
            List<Video> list = map.get(video.getQuality());
            if (list == null) {
                list = new ArrayList<>();
                map.put(video.getQuality(), list);
            }
            list.add(video);
        }
        return map;
    }
}
