package com.nd.hy.android.platform.course.view.player.video;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.platform.course.view.player.CoursePlayerScreen;
import com.nd.hy.android.video.PlayerHost;
import com.nd.hy.android.video.VideoPlayer;
import com.nd.hy.android.video.util.ScreenHelper;

/**
 * Adapts the player's host callbacks to the course activity reached through owner rather than
 * through the activity given to super.
 */
class VideoPlayerCallback extends PlayerHost<CoursePlayerScreen> {

    final OnlineVideoPlayer owner;

    VideoPlayerCallback(OnlineVideoPlayer owner, CoursePlayerScreen activity) {
        super(activity);
        this.owner = owner;
    }

    /**
     * The owner learns of the release before the activity is finished; finishing is skipped when
     * the owner has no activity.
     */
    @Override
    public void releasePlayer(VideoPlayer player) {
        owner.onPlayerReleased(player);

        if (owner.activity != null) {
            owner.activity.finish();
        }
    }

    /**
     * Full screen forces sensor landscape and hides system UI; leaving it returns to portrait and
     * shows system UI.
     */
    @Override
    public void setFullScreen(boolean enabled) {
        owner.activity.setFullScreen(enabled, true);

        owner.activity.getHostActivity()
                      .setRequestedOrientation(enabled ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                                                       : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (enabled) {
            ScreenHelper.hideSystemUi(owner.activity.getHostActivity());
        } else {
            ScreenHelper.showSystemUi(owner.activity.getHostActivity());
        }
    }

    @Override
    public boolean isFullScreen() {
        return owner.activity.isFullScreen();
    }

    @Override
    public FragmentManager getFragmentManager() {
        return owner.activity.getSupportFragmentManager();
    }

    @Override
    public Context getContext() {
        return owner.activity.getHostActivity();
    }
}
