package com.nd.hy.android.platform.course.view.player.video;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.platform.course.view.player.CoursePlayerActivity2;
import com.nd.hy.android.video.PlayerHost;
import com.nd.hy.android.video.VideoPlayer;
import com.nd.hy.android.video.util.ScreenHelper;

/**
 * Adapts the player's host callbacks to the course activity reached through host2 rather than
 * through the activity given to super.
 */
class VideoPlayerCallback extends PlayerHost<CoursePlayerActivity2> {

    final OnlineVideoPlayer host2;

    VideoPlayerCallback(OnlineVideoPlayer host, CoursePlayerActivity2 activity) {
        super(activity);
        this.host2 = host;
    }

    /**
     * The owner learns of the release before the activity is finished; finishing is skipped when
     * host2 has no activity.
     */
    @Override
    public void releasePlayer(VideoPlayer player) {
        host2.onPlayerReleased(player);

        if (host2.activity != null) {
            host2.activity.finish();
        }
    }

    /**
     * Full screen forces sensor landscape and hides system UI; leaving it returns to portrait and
     * shows system UI.
     */
    @Override
    public void setFullScreen(boolean enabled) {
        host2.activity.setFullScreen(enabled, true);

        host2.activity.getHostActivity()
                      .setRequestedOrientation(enabled ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                                                       : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (enabled) {
            ScreenHelper.hideSystemUi(host2.activity.getHostActivity());
        } else {
            ScreenHelper.showSystemUi(host2.activity.getHostActivity());
        }
    }

    @Override
    public boolean isFullScreen() {
        return host2.activity.isFullScreen();
    }

    @Override
    public FragmentManager getFragmentManager() {
        return host2.activity.getSupportFragmentManager();
    }

    @Override
    public Context getContext() {
        return host2.activity.getHostActivity();
    }
}
