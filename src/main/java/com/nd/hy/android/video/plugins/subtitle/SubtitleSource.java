package com.nd.hy.android.video.plugins.subtitle;

import com.nd.hy.android.video.core.model.Subtitle;

import java.util.List;

/**
 * Where the subtitles of a player's video come from; the first handed over is the one shown.
 */
public abstract class SubtitleSource {

    public interface SubtitleCallback {
        void onSubtitlesLoaded(List<Subtitle> subtitles);
    }

    public abstract void loadSubtitles(SubtitleCallback callback);
}
