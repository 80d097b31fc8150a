/*
 * Writes one-line messages about a player's videos to ErrorLogger. These cover which video plays
 * and from where, which qualities were found, check results, errors, retries, removals and
 * give-ups. The report methods tag each message with this class and name videos by quality and
 * URL. reportCheckResult also counts the outcome in PlayerStats.
 */
package com.nd.hy.android.video.helper;

import android.content.Context;

import com.hy.nd.android.video.common.log.ErrorLogger;
import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.PlayError;
import com.nd.hy.android.video.utils.PlayerStats;

import java.util.List;
import java.util.Map;

/**
 * The log of what a player does with its videos: what it plays, checks, retries and drops.
 * (util.VideoEventReporter and utils.VideoEventReporter are this class.)
 */
public final class VideoEventReporter {

    private VideoEventReporter() {
    }

    /**
     * A null video is written as "-", as in "check -". Otherwise the name is the quality, a space
     * and the URL.
     */
    private static String name(Video video) {
        return video == null ? "-" : video.getQuality() + " " + video.getVideoUrl();
    }

    /**
     * Tags the message with the caller's own source, unlike the report methods, which all tag with
     * this class.
     */
    public static void log(Object source, String message) {
        ErrorLogger.log(source, message);
    }

    public static void reportPlay(Context context, Video video) {
        // Needs a non-null video, because the last position is read directly here, unlike in
        // name().
        ErrorLogger.log(VideoEventReporter.class, "play " + name(video) + " from " + video.getLastPosition());
    }

    public static void reportQualities(Context context, Map<Quality, List<Video>> qualities) {
        // Logs only the quality keys, in the map's iteration order, and not the videos under them.
        ErrorLogger.log(VideoEventReporter.class, "qualities " + qualities.keySet());
    }

    public static void reportVideosAdded() {
        ErrorLogger.log(VideoEventReporter.class, "other qualities added");
    }

    public static void reportCheckStart(Context context, Video video) {
        ErrorLogger.log(VideoEventReporter.class, "check " + name(video));
    }

    public static void reportCheckResult(Context context, Video video, boolean playable) {
        // The outcome is counted in PlayerStats as well as logged.
        PlayerStats.recordCheck(playable);
        ErrorLogger.log(VideoEventReporter.class, "check " + name(video) + ": " + (playable ? "playable" : "not playable"));
    }

    public static void reportError(Context context, PlayError error) {
        // Writes the error's type, code and message separated by spaces.
        ErrorLogger.log(VideoEventReporter.class, "error " + error.getType() + " " + error.getCode() + " " + error.getMessage());
    }

    public static void reportRetry(Context context, Video video) {
        ErrorLogger.log(VideoEventReporter.class, "retry " + name(video));
    }

    public static void reportVideoRemoved(Context context, Video video) {
        ErrorLogger.log(VideoEventReporter.class, "removed " + name(video));
    }

    public static void reportReloadRemaining(Context context, Video video) {
        ErrorLogger.log(VideoEventReporter.class, "reload the others of " + name(video));
    }

    public static void reportUnsupportedMedia(Context context, Video video) {
        ErrorLogger.log(VideoEventReporter.class, "unsupported " + name(video));
    }

    public static void reportUndecodeMedia(Context context, Video video) {
        ErrorLogger.log(VideoEventReporter.class, "undecodable " + name(video));
    }

    public static void reportErrorFinish(Context context, Video video) {
        ErrorLogger.log(VideoEventReporter.class, "gave up " + name(video));
    }
}
