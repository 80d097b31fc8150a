/*
 * Shows replay and back buttons over an offline video. onTryPlay reveals the panel, and each play
 * start, position change, pre-play check or toolbar action hides it again if it is visible.
 * onCreated binds the buttons and sets this plugin as their listener, so it must run before any
 * click. Back exits the player; replay restarts the video and then hides the panel.
 */
package com.nd.hy.android.platform.course.view.player.video.plugin;

import android.view.View;
import android.widget.Button;

import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.reader.core.a.ToolBarListener;
import com.nd.hy.android.video.core.listener.TryPlayListener;
import com.nd.hy.android.video.core.model.Video;

/**
 * 离线视频播放结束选项插件（重播 / 返回）
 */
public class OfflineVideoFinishOptionPlugin extends VideoPlugin implements View.OnClickListener, ToolBarListener, TryPlayListener {
    private boolean mHasNextVideo;
    private Button mBtnReplay;
    private Button mBtnBack;


    public static final String HAS_NEXT_RESOURCE = "has_next_resource";

    public OfflineVideoFinishOptionPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }



    public boolean onBeforeTryPlay(Video video, long lPosition) {
        return false;
    }

    @Override
    public boolean onBeforeVideoPlay(Video video, long lPosition) {
        if (isVisible()) hide();
        return super.onBeforeVideoPlay(video, lPosition);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            // Exits without hiding the panel, since the player itself is closed.
            getVideoPlayer().exit();
        } else {
            // The same 1000 rule as NextVideoPlugin: a last position of 59500 against a length of
            // 60000 restarts at 0, while anything farther from the end resumes where it stopped.
            if (Math.abs(getVideo().getLastPosition() - getVideo().getLength()) <= 1000) {
                replay(0);
            } else {
                replay(getVideo().getLastPosition());
            }
            hide();
        }

    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnReplay = (Button) findViewById(R.id.btn_replay);
        mBtnBack = (Button) findViewById(R.id.btn_back);
        mBtnReplay.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
    }



    @Override
    public void onToolBarActionEnd() {

    }

    @Override
    public void onToolBarActionStart() {
        if (isVisible()) hide();
    }

    @Override
    public void onToolBarStateChanged(boolean b) {

    }

    @Override
    public void onTryPlay(Video video, long lPosition, boolean bForce) {
        // A forced try-play does not show the options.
        if (!bForce) show();
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        if (isVisible()) hide();

    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
        if (isVisible()) hide();

    }
}
