/*
 * Turns a playback error into one of three callback outcomes: retry the same video, reload with a
 * reduced list, or finish with the error. The error type picks the branch: transient kinds retry,
 * system and undecodable errors drop the failing video from the list, and unsupported media or
 * early completion filter the list by type through VideoTypeFilter. Each branch also reports an
 * event through VideoEventReporter using the weakly held context.
 */
package com.nd.hy.android.video.source;

import android.content.Context;

import com.nd.hy.android.video.helper.VideoEventReporter;
import com.nd.hy.android.video.util.VideoTypeFilter;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.EngineFactory;
import com.nd.hy.android.video.engine.model.PlayError;

import java.lang.ref.WeakReference;
import java.util.List;

public class PlayErrorHandler {
    /**
     * Weak so the handler does not keep the context alive; reports get whatever get() returns,
     * which is null once the context is gone.
     */
    private WeakReference<Context> contextRef;
    private VideoTypeFilter loader;

    public PlayErrorHandler(Context context) {
        contextRef = new WeakReference<>(context);
        loader = new VideoTypeFilter(context, EngineFactory.getDefault());
    }

    private void handleUnsupportedMedia(PlayError error, Video video, List<Video> videoList, Callback callback) {
        // The filtered result, not the original list, is what reloadPlay receives; if filtering
        // leaves nothing, playback ends with the error.
        videoList = loader.filter(video.getType().getTypeName(), videoList);
        if (videoList.size() > 0) {
            callback.reloadPlay(error, videoList);
        } else {
            callback.errorFinish(error);
        }
    }

    private void handleSystemError(PlayError error,Video video, List<Video> videoList, Callback callback){
        // Removes only the first entry equal to the failing video, and the break right after
        // remove stops the for-each iterator before it can advance over the modified list.
        for (Video tmpVideo : videoList) {
            if (tmpVideo.equals(video)) {
                videoList.remove(tmpVideo);
                VideoEventReporter.reportVideoRemoved(contextRef.get(), video);
                break;
            }
        }

        // If nothing remains, for example a one-video list whose only entry just failed, playback
        // finishes with the error instead of reloading.
        if (videoList.size() > 0) {
            VideoEventReporter.reportReloadRemaining(contextRef.get(), video);
            callback.reloadPlay(error, videoList);
        } else {
            callback.errorFinish(error);
        }
    }

    /**
     * Same remove-then-reload logic as handleSystemError, kept as its own path for undecodable
     * media.
     */
    private void handleUndecodeMedia(PlayError error,Video video, List<Video> videoList, Callback callback){
        for (Video tmpVideo : videoList) {
            if (tmpVideo.equals(video)) {
                videoList.remove(tmpVideo);
                VideoEventReporter.reportVideoRemoved(contextRef.get(), video);
                break;
            }
        }

        if (videoList.size() > 0) {
            VideoEventReporter.reportReloadRemaining(contextRef.get(), video);
            callback.reloadPlay(error, videoList);
        } else {
            callback.errorFinish(error);
        }
    }

    public void handle(PlayError error,Video video, List<Video> videoList, Callback callback) {
        // 如果没有回调，则直接退出
        if (callback == null) return;

        // NETWORK_ERROR, IO_ERROR and MEDIA_PLAYER_DEATH fall through to HW_ACC_ERROR, so all four
        // retry the same video and report the retry afterwards.
        switch (error.getType()) {
            case NETWORK_ERROR:
            case IO_ERROR:
            case MEDIA_PLAYER_DEATH:

            case HW_ACC_ERROR:
                callback.retryPlay(error);
                VideoEventReporter.reportRetry(contextRef.get(),video);
                break;


            case SYSTEM_ERROR:
                handleSystemError(error, video, videoList, callback);
                break;

            case UNSUPPORTED_MEDIA:
                handleUnsupportedMedia(error, video, videoList, callback);
                VideoEventReporter.reportUnsupportedMedia(contextRef.get(), video);
                break;

            case UNDECODE_MEDIA:
                handleUndecodeMedia(error,video, videoList, callback);
                VideoEventReporter.reportUndecodeMedia(contextRef.get(), video);
                break;

            case EARLY_COMPLETE: {
                // The error's extra carries a position as a decimal number; for example "45000"
                // gives every video a Manual last position of 45000 before the list is filtered
                // the same way as unsupported media.
                long position = Long.parseLong(error.getExtra());

                for (Video v : videoList) {
                    v.setLastPositionType(Video.LastPositionType.Manual);
                    v.setLastPosition(position);
                }
                handleUnsupportedMedia(error, video, videoList, callback);
                VideoEventReporter.reportUnsupportedMedia(contextRef.get(), video);
            }
            break;

            // Any other error type ends playback without retry or reload.
            default:
                callback.errorFinish(error);
                VideoEventReporter.reportErrorFinish(contextRef.get(), video);
        }
    }

    /**
     * Each handle call with a non-null callback invokes one of these three methods.
     */
    public interface Callback {
        public void retryPlay(PlayError error);
        public void reloadPlay(PlayError error, List<Video> videoList);
        public void errorFinish(PlayError error);
    }
}
