package com.nd.hy.android.video.util;

import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.core.model.Video;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class QualityFlattener {

    private QualityFlattener() {
    }

    /**
     * The videos of all qualities in one list, quality by quality in the map's order.
     */
    public static List<Video> flatten(Map<Quality, List<Video>> videoMap) {
        List<Video> videos = new ArrayList<>();
        for (List<Video> list : videoMap.values()) {
            videos.addAll(list);
        }
        return videos;
    }
}
