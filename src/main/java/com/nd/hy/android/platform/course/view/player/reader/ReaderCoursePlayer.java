/*
 * Reader player variant that installs ReaderPlayerCallback as host delegate and builds the reader
 * without the base's scrollable setting. stopPlayback asks an existing reader to exit instead of
 * closing it and clearing the field as the base class does.
 */
package com.nd.hy.android.platform.course.view.player.reader;

import com.nd.hy.android.platform.course.view.player.CoursePlayerScreen;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;
import com.nd.hy.android.reader.ReaderView;

public class ReaderCoursePlayer extends BaseReaderPlayer {

    /**
     * 构造函数
     */
    public ReaderCoursePlayer(CoursePlayerScreen activity, CoursePlayer player, boolean autoLoad) {
        super(activity, player, autoLoad);
    }

    @Override
    public void stopPlayback() {
        // Because the base startPlayback calls stopPlayback first, an existing reader is asked to
        // exit before createReader assigns a new one.
        if (reader != null) {
            reader.exit();
        }
    }

    @Override
    protected void createReader() {
        // Same as the base builder except that setScrollable(true) is not called.
        reader = new ReaderView.ReaderViewBuilder().setContainerId(mPlayer.getId())
                .setAppDelegate(new ReaderPlayerCallback(this, mHost)).setConfiguration(readerConfig)
                .setZoomable(autoLoad).build();
        reader.addPluginListener(this);
        reader.setDocumentPath(getName());
        reader.loadDocument();
    }

}
