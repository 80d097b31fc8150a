/*
 * Host delegate for BaseReaderPlayer that maps the reader's requests onto the player screen. It
 * supplies the screen's fragment manager and activity, and turns activation into full-screen mode.
 * A release request leaves full screen when the screen is in it, and tears the reader down
 * otherwise. owner.fullScreen holds the last state it applied.
 */
package com.nd.hy.android.platform.course.view.player.reader;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.platform.course.view.player.CoursePlayerScreen;
import com.nd.hy.android.reader.ReaderHost;
import com.nd.hy.android.reader.ReaderView;
import com.nd.hy.android.video.util.FullScreenUtil;

class BaseReaderPlayerCallback extends ReaderHost<CoursePlayerScreen> {

    final BaseReaderPlayer owner;

    BaseReaderPlayerCallback(BaseReaderPlayer owner, CoursePlayerScreen host) {
        super(host);
        this.owner = owner;
    }

    @Override
    public FragmentManager getFragment() {
        return owner.mHost.getSupportFragmentManager();
    }

    @Override
    public void release(ReaderView readerView) {
        // In full screen, release only returns to portrait and windowed mode; the reader stays
        // alive until a release arrives while not full screen.
        if (isAttached()) {
            owner.mHost.getHostActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            owner.mHost.setFullScreen(false, owner.fullScreen);
            owner.fullScreen = false;
        } else {
            this.owner.releaseReader();
        }
    }

    @Override
    public void setActive(boolean active) {
        // The screen receives the new state and the previous one; owner.fullScreen is updated only
        // afterwards, so it still holds the previous state during this call.
        this.owner.mHost.setFullScreen(active, owner.fullScreen);
        owner.fullScreen = active;
        if (active) {
            FullScreenUtil.enter(this.owner.mHost.getHostActivity());
        } else {
            FullScreenUtil.exit(this.owner.mHost.getHostActivity());
        }
    }

    @Override
    public boolean isAttached() {
        // The reader counts as attached exactly while the screen reports full screen.
        return this.owner.mHost.isFullScreen();
    }

    @Override
    public Context getContext() {
        return this.owner.mHost.getHostActivity();
    }
}
