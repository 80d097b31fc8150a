/*
 * Adapts a FragmentActivity, reached through the inherited host reference, to the PlayerHost
 * contract: releasing the player also finishes the activity, fullscreen maps to landscape versus
 * portrait orientation, and the activity supplies the context and the support FragmentManager.
 * Every call is wrapped in a catch-all, so a missing or failing activity never raises; queries
 * then fall back to false or null.
 */
package com.nd.hy.android.video.host;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.video.PlayerHost;
import com.nd.hy.android.video.VideoPlayer;

public class FragmentActivityHost extends PlayerHost<FragmentActivity> {

    public FragmentActivityHost(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    /**
     * 释放播放器
     */
    @Override
    public void releasePlayer(VideoPlayer player) {
        // The parent releases the player first; only then is the activity finished, and a failure
        // to finish is ignored.
        super.releasePlayer(player);
        try {
            host.get().finish();
        } catch (Exception ignore) {
        }
    }

    /**
     * 切换屏幕方向
     */
    @Override
    public void setFullScreen(boolean isFullscreen) {
        try {
            if (isFullscreen){
                host.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                host.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception ignore) {}
    }

    /**
     * 是否是全屏
     */
    @Override
    public boolean isFullScreen() {
        try {
            // Reads the current configuration rather than the requested orientation, so it reports
            // true only once the activity is actually in landscape.
            return host.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        } catch (Exception ignore) {}
        return false;
    }

    /**
     * 获取 FragmentManager 管理器
     */
    @Override
    public FragmentManager getFragmentManager() {
        try {
            return host.get().getSupportFragmentManager();
        } catch (Exception ignore) {}
        // Null when the activity cannot be reached; callers must handle that.
        return null;
    }

    @Override
    public Context getContext() {
        try {
            return host.get();
        } catch (Exception ignore) {}
        // Null when the activity cannot be reached, in the same way as getFragmentManager.
        return null;
    }
}
