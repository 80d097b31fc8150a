/*
 * Host delegate for ReaderCoursePlayer that supplies the screen's fragment manager and activity. A
 * release closes the given reader view, recording progress and freeing a cached PDF, then finishes
 * the screen. Any change of active state also finishes the screen rather than toggling full
 * screen.
 */
package com.nd.hy.android.platform.course.view.player.reader;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.platform.course.view.player.CoursePlayerScreen;
import com.nd.hy.android.reader.ReaderHost;
import com.nd.hy.android.reader.ReaderView;

class ReaderPlayerCallback extends ReaderHost<CoursePlayerScreen> {

    final ReaderCoursePlayer owner;

    ReaderPlayerCallback(ReaderCoursePlayer owner, CoursePlayerScreen host) {
        super(host);
        this.owner = owner;
    }

    @Override
    public FragmentManager getFragment() {
        return owner.mHost.getSupportFragmentManager();
    }

    @Override
    public void release(ReaderView readerView) {
        // Closes the view passed in by the reader, not the owner's field.
        this.owner.closeReader(readerView);
        if (this.owner.mHost != null) {
            this.owner.mHost.finish();
        }
    }

    @Override
    public void setActive(boolean active) {
        // Both true and false finish the screen; the flag is not read.
        owner.mHost.finish();
    }

    @Override
    public boolean isAttached() {
        return owner.mHost.isFullScreen();
    }

    @Override
    public Context getContext() {
        return this.owner.mHost.getHostActivity();
    }
}
