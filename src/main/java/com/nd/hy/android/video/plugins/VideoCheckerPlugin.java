/*
 * Checks a freshly loaded video list before playback. A null or empty list fails at once, and a
 * single-source player passes its list straight to onCheckEnd. Otherwise the list is grouped by
 * quality and the first playable video is picked asynchronously. That video becomes the only entry
 * in the player's list before onCheckEnd runs, and the remaining playable videos are appended
 * later on an io thread. A null pick or a selection error ends in onContentLoadingFailed.
 */
package com.nd.hy.android.video.plugins;

import com.hy.nd.android.video.common.log.ErrorLogger;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.utils.PlayerStats;
import com.nd.hy.android.video.utils.QualityGrouper;
import com.nd.hy.android.video.helper.VideoEventReporter;
import com.nd.hy.android.video.core.PlaybackManager;
import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.EngineFactory;

import java.util.List;
import java.util.Map;

public class VideoCheckerPlugin extends VideoPlugin {
    /**
     * Holds the quality grouping from the latest check. It is replaced on each check and passed on
     * to checkOther for the background search.
     */
    private Map<Quality, List<Video>> mQualityVideos;

    public VideoCheckerPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    private void check(List<Video> list) {
        mQualityVideos = new QualityGrouper().group(getContext(), EngineFactory.getEngineType(), list);
        PlayerStats.reset();
        VideoEventReporter.reportQualities(getContext(), mQualityVideos);
        // The first pick is observed on the main thread because it rewrites the player's video
        // list and signals onCheckEnd.
        getVideoPlayer().getControls()
                .selectFirstFromMap(mQualityVideos)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(video -> {
                    if (video != null) {
                        // Clearing first leaves exactly one video in the list, so onCheckEnd sees
                        // a one-element list before checkOther appends alternatives.
                        getVideoPlayer().getVideoList().clear();
                        getVideoPlayer().getVideoList().add(video);
                        PlaybackManager.getInstance(getAppId()).onCheckEnd(getVideoPlayer().getVideoList());
                        checkOther(video, mQualityVideos);
                    } else {
                        try {
                            PlaybackManager.getInstance(getAppId()).onContentLoadingFailed(new Exception("no available video list"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, throwable -> {
                    ErrorLogger.log(throwable);
                    try {
                        PlaybackManager.getInstance(getAppId()).onContentLoadingFailed(new Exception("no available video list"));
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                });
    }

    /**
     * Appends the other playable videos from the grouping to the player's list and reports the
     * addition. An empty result leaves the list and the reporter untouched.
     */
    private void checkOther(Video tempCurrent, Map<Quality, List<Video>> videoMap) {
        getVideoPlayer().getControls()
                .selectAllPlayable(tempCurrent, videoMap)
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(vs -> {
                    if (vs.size() > 0) {
                        getVideoPlayer().getVideoList().addAll(vs);
                        VideoEventReporter.reportVideosAdded();
                    }
                });
    }

    @Override
    public void onAppDestroy() {
        super.onAppDestroy();
    }

    @Override
    public void onContentLoadingComplete(List<Video> list) {
        super.onContentLoadingComplete(list);
        if (list == null || list.size() == 0) {
            PlaybackManager.getInstance(getAppId()).onContentLoadingFailed(new Exception("no available video list"));
            return;
        }

        // Only multi-source players go through the quality check. A single source is handed to
        // onCheckEnd unchanged.
        if (!getVideoPlayer().getControls().isSingle()) {

            check(list);
        } else {
            PlaybackManager.getInstance(getAppId()).onCheckEnd(list);
        }
    }
}
