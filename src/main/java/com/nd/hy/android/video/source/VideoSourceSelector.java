/*
 * Decides which videos can actually be played by checking each candidate's URL: http and https
 * URLs go through VideoUrlChecker, and any other value is treated as a local file path that must
 * exist. Three Observables wrap this work; each defers to a single emission of the caller's list
 * or quality map, applies a selector step from a small Func or Action class, and subscribes on the
 * io scheduler because the checks may block. The checkRespond bit flags steer the behaviour, and
 * key names the player that receives error messages when a remote check fails.
 */
package com.nd.hy.android.video.source;

import android.content.Context;
import android.text.TextUtils;

import com.hy.nd.android.video.common.log.ErrorLogger;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.video.util.QualityFlattener;
import com.nd.hy.android.video.helper.VideoEventReporter;
import com.nd.hy.android.video.util.VideoUrlChecker;
import com.nd.hy.android.video.core.PlaybackManager;
import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.exception.ErrorLogException;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoSourceSelector {

    /**
     * Held weakly; event reports and error messages receive null once the context has been
     * collected.
     */
    private WeakReference<Context> contextRef;

    /**
     * 检查某个播放器的所有地址是否可播放（比如是否在本地或者某个url是否可联通）
     */
    public VideoSourceSelector(Context context, String key, int maybeCheckRespond) {
        contextRef = new WeakReference<>(context);
        this.key = key;
        // Bit value 1 drives isSingle and bit value 2 switches getVideoList to per-quality
        // checking; for example 3 sets both and 2 sets only the second.
        checkRespond = maybeCheckRespond;
    }

    public rx.Observable<List<Video>> selectAllPlayable(final Video prefered,
                                                         Map<Quality, List<Video>> videoMap) {
        // Order matters: the preferred video is removed from the map before the map is turned into
        // a list, so the list is built without it.
        return rx.Observable
                .defer(MapObservableCall.of(videoMap))
                .doOnNext(QualityMapConsumer.of(this, prefered))
                .map(QualityListMapper.of(this))
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    public rx.Observable<Video> selectFirstPlayable(List<Video> videoList) {
        // Unlike the other two, subscribeOn comes before map here; in RxJava the position of
        // subscribeOn does not change where the work runs, so the checks run on the io scheduler
        // in all three.
        return rx.Observable
                .defer(VideoListObservableCall.of(videoList))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(VideoListSelectFunc.of(this));
    }

    public rx.Observable<Video> selectFirstFromMap(Map<Quality, List<Video>> videoMap) {
        // Emits null when no quality holds a playable video.
        return rx.Observable
                .defer(MapSelectorCall.of(videoMap))
                .map(SelectFromMapFunc.of(this, videoMap))
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    //region [ data ]
    private String key;
    private int checkRespond;

    //endregion

    //region [ getter/setter ]
    public boolean isSingle() {
        // True when the lowest bit is set, for example checkRespond 1 or 3 but not 2.
        return (checkRespond & 1) > 0;
    }

    //endregion

    Video pickVideo(Map<Quality, List<Video>> videoMap, Map last) {
        return pickFirstAvailable(videoMap);
    }

    List getVideoList(Map<Quality, List<Video>> videoMap) {
        // With bit value 2 set, each quality adds at most its first playable video, so three
        // qualities give at most three entries; otherwise the lists are flattened by
        // QualityFlattener and this class runs no availability checks on them.
        if ((checkRespond & 2) > 0) {
            return collectAvailable(videoMap);
        } else {
            return QualityFlattener.flatten(videoMap);
        }
    }

    Video firstPlayable(List<Video> videoList) {//filter operation
        // Walks in list order and returns on the first hit, so earlier entries take priority;
        // entries with an empty URL are skipped before any check or report.
        for (Video video : videoList) {
            if (TextUtils.isEmpty(video.getVideoUrl())) {
                continue;
            }

            if (isVideoAvailable(video)) {
                return video;
            }
        }

        // Null means no candidate passed; the Observable steps pass it on unchanged.
        return null;
    }

    /**
     * 检查视频的可用性(remote & local)
     */
    private boolean isVideoAvailable(Video video) {
        /**
         * 逻辑
         * 1. 检查http的远程连接(check failed return false)
         * 2. 检查本地文件是否存在 (check failed return false)
         */
        boolean result = false;

        // Start and result are reported around every check, including failed ones.
        VideoEventReporter.reportCheckStart(contextRef.get(), video);

        String videoUrl = video.getVideoUrl();
        if (!TextUtils.isEmpty(videoUrl)) {
            VideoEventReporter.log(this, "video checking : " + videoUrl);
            // Only these two prefixes count as remote; any other value is used directly as a file
            // path.
            if (videoUrl.startsWith("http://") || videoUrl.startsWith("https://")) {
                result = checkRemoteUrl(video);
            } else {
                File videoFile = new File(videoUrl);
                result = fileExists(videoFile);
            }
        }

        VideoEventReporter.reportCheckResult(contextRef.get(), video, result);

        return result;
    }

    private boolean checkRemoteUrl(Video video) {
        try {
            return VideoUrlChecker.check(video.getVideoUrl());
        } catch (ErrorLogException e) {
            reportError(video, e);
            return false;
        } catch (NullPointerException ne) {
            // A null pointer during the check is logged and also counted as unavailable.
            ErrorLogger.log(ne);
            return false;
        }
    }

    private boolean fileExists(File videoFile) {
        return videoFile.exists();
    }

    /**
     * 删除容易出问题的视频
     */
    final void removeVideoFromMap(Video prefered, Map<Quality, List<Video>> videoMap) {
        removeVideo(prefered, videoMap);
    }

    /**
     * 找到存在可用视频的画质，返回第一个可用视频
     */
    private Video pickFirstAvailable(Map<Quality, List<Video>> videoMap) {
        Video firstAvailable = null;
        // Qualities are visited in the map's iteration order, so which quality wins depends on the
        // map type the caller passes.
        for (Quality quality : videoMap.keySet()) {
            firstAvailable = firstPlayable(videoMap.get(quality));
            if (firstAvailable != null) {
                break;
            }
        }
        return firstAvailable;
    }

    private List<Video> collectAvailable(Map<Quality, List<Video>> videoMap) {
        List<Video> videos = new ArrayList<>();
        for (Quality quality : videoMap.keySet()) {
            Video firstAvailable = firstPlayable(videoMap.get(quality));
            if (firstAvailable != null) {
                videos.add(firstAvailable);
            }
        }
        return videos;
    }

    private void removeVideo(Video video, Map<Quality, List<Video>> qualityListMap) {
        for (Quality descriptor : qualityListMap.keySet()) {
            // Qualities are compared by identity, and the video is removed only from the list
            // under the matching key; List.remove drops at most one equal entry.
            if (video.getQuality() == descriptor) {
                qualityListMap.get(descriptor).remove(video);
                break;
            }
        }
    }

    private void reportError(Video video, ErrorLogException exception) {
        try {
            UploadErrorMessage errorMessage = exception.getErrorMessage(contextRef.get(), video);
            // A null message sends nothing, and any exception while building or sending it is
            // logged and swallowed, so the check still returns false.
            if (errorMessage != null) {
                // The player is looked up by this selector's key at the moment of reporting.
                PlaybackManager.getPlayer(key).onVideoError(errorMessage);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    static rx.Observable observeList(List videoList) {
        // Emits the whole list as one item, then completes.
        return rx.Observable.just((Object) videoList);
    }

    static rx.Observable observeMap(Map videoMap) {
        // Emits the caller's map instance as one item, so the later steps work on and change that
        // same map.
        return rx.Observable.just(videoMap);
    }

    static rx.Observable observeMapCopy(Map videoMap) {
        // Emits the caller's map instance itself as one item, just like observeMap.
        return rx.Observable.just(videoMap);
    }
}
