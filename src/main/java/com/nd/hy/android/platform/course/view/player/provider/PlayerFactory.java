/*
 * Maps a resource type and play state to the controller that presents it, and tells whether a type
 * can be played at all. createPlayer and isPlayable handle the same four types. A true from
 * isPlayable therefore means createPlayer returns a controller, while any other type gives null
 * and false.
 */
package com.nd.hy.android.platform.course.view.player.provider;

import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.platform.course.view.player.CoursePlayerScreen;
import com.nd.hy.android.platform.course.view.player.base.AbsPlayerController;
import com.nd.hy.android.platform.course.view.player.exercise.ExerciseResourcePlayer;
import com.nd.hy.android.platform.course.view.player.reader.BaseReaderPlayer;
import com.nd.hy.android.platform.course.view.player.reader.ReaderCoursePlayer;
import com.nd.hy.android.platform.course.view.player.video.OfflineVideoPlayer;
import com.nd.hy.android.platform.course.view.player.video.OnlineVideoPlayer;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;

/**
 * <p>
 * 播放器创建工厂
 * </p>
 * 根据资源类型和播放状态创建播放器
 */
public class PlayerFactory {

    public static AbsPlayerController createPlayer(CoursePlayerScreen activity, CoursePlayer coursePlayer, ResourceType type, boolean isOffline, boolean isAutoPlay, boolean isFullScreen) {
        AbsPlayerController rt = null;
        // Switching on a null enum throws NullPointerException, so type must be set. Example:
        // DOCUMENT with isOffline true and isAutoPlay true builds a ReaderCoursePlayer, and the
        // autoplay flag is never applied; only the two online branches pass isAutoPlay on.
        switch (type) {
            case VIDEO:
                if (isOffline) {
                    rt = new OfflineVideoPlayer(activity, coursePlayer);
                } else {
                    rt = new OnlineVideoPlayer(activity, coursePlayer);
                    ((OnlineVideoPlayer) rt).setAutoPlay(isAutoPlay);
                }
                break;

            case DOCUMENT:
                if (isOffline) {
                    rt = new ReaderCoursePlayer(activity, coursePlayer, isFullScreen);
                } else {
                    rt = new BaseReaderPlayer(activity, coursePlayer, isFullScreen);
                    ((BaseReaderPlayer) rt).setAutoPlay(isAutoPlay);
                }
                break;

            // Papers and exercises share one controller, which ignores all three flags.
            case PAPER:
            case EXERCISE:
                rt = new ExerciseResourcePlayer(activity, coursePlayer);
                break;
        }
        return rt;
    }

    /**
     * 判断类型是否支持播放
     *
     * @param type not null
     */
    public static boolean isPlayable(ResourceType type) {
        boolean isPlayable = false;
        switch (type) {
            case VIDEO:
            case DOCUMENT:
            case EXERCISE:
            case PAPER:
                isPlayable = true;
                break;
        }
        return isPlayable;
    }
}
