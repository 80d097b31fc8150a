/*
 * Shows an end-of-playback overlay on the video player with a replay button and, when the video
 * carries the has_next_resource flag, a next button. onCreated binds both buttons and must run
 * before any click is handled. onTryPlay reveals the panel, and each play-related or toolbar
 * callback hides it again so it never covers running video. A next click posts "eOnNextResource"
 * on the EventBus with the PlatformResource from the player arguments. A replay click restarts the
 * video and hides the panel.
 */
package com.nd.hy.android.platform.course.view.player.video.plugin;

import android.view.View;
import android.widget.Button;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.reader.core.a.ToolBarListener;
import com.nd.hy.android.video.core.listener.TryPlayListener;
import com.nd.hy.android.video.core.model.Video;

/**
 * 下一个视频继续播放插件
 */
public class NextVideoPlugin extends VideoPlugin implements View.OnClickListener, ToolBarListener, TryPlayListener {
    private boolean mHasNextVideo;
    private Button mBtnReplay;
    private Button mBtnNext;


    public static final String HAS_NEXT_RESOURCE = "has_next_resource";

    public NextVideoPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isFullScreen()) {
            setFullScreen(false);
        } else {
            getVideoPlayer().exit();
        }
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
        if (v == mBtnNext) {
            // The resource sits under the PlatformResource simple-name key, the same key
            // CoursePlayer.openResource uses when it fills its bundle.
            PlatformResource resource = (PlatformResource) getVideoPlayer().getArguments().getSerializable(PlatformResource.class.getSimpleName());
            EventBus.post("eOnNextResource", resource);
        } else {
            // A position within 1000 of the length counts as finished, so playback restarts from
            // 0. For example, last position 59500 and length 60000 differ by 500, giving
            // replay(0), while 30000 resumes at 30000.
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
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mBtnReplay.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        // The flag is read once here, so a later change to the video does not bring the next
        // button back.
        mHasNextVideo = getVideo().getBoolean(HAS_NEXT_RESOURCE);
        if(!mHasNextVideo){
            mBtnNext.setVisibility(View.GONE);
        }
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
        // Only a non-forced try-play shows the panel; a forced one leaves it hidden.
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
