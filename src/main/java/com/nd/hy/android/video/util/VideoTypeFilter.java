package com.nd.hy.android.video.util;

import android.content.Context;

import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.EngineType;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos an engine may still try after one of a type failed: not of that type, and of a type
 * the engine plays (the platform player has no f4v).
 */
public class VideoTypeFilter {

    private final EngineType engineType;

    public VideoTypeFilter(Context context, EngineType engineType) {
        this.engineType = engineType;
    }

    public boolean isPlayable(Video.Type type) {
        return engineType != EngineType.ORIGINAL || type != Video.Type.f4v;
    }

    public List<Video> filter(String failedTypeName, List<Video> videos) {
        List<Video> left = new ArrayList<>();
        for (Video video : videos) {
            if (!video.getType().getTypeName().equals(failedTypeName) && isPlayable(video.getType())) {
                left.add(video);
            }
        }
        return left;
    }
}
