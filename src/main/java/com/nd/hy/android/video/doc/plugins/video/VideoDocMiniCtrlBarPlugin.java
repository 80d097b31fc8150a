/*
 * A small control bar for the slides layout. It keeps a seek bar and a "current / total" time
 * label in step with the player, refreshing both once on creation and again on each position
 * change, and it shows itself at playback start under the visibility condition described below.
 */
package com.nd.hy.android.video.doc.plugins.video;

import android.text.SpannableStringBuilder;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.doc.R;
import com.nd.hy.android.video.engine.util.CastUtil;
import com.nd.hy.android.video.util.SpannableUtil;

public class VideoDocMiniCtrlBarPlugin extends VideoPlugin {

    private SeekBar mSbVideo;

    private TextView mTvTime;

    public VideoDocMiniCtrlBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /**
     * Both times go through CastUtil.formatTime with false and are joined by SpannableUtil with "
     * / ". A null label, before onCreated, makes this a no-op.
     */
    private void setTime(long position) {
        if (null != mTvTime) {
            String curTime = CastUtil.formatTime(position,false);
            String length = CastUtil.formatTime(getLength(),false);
            SpannableStringBuilder timeBuilder = SpannableUtil.buildTimeText(getContext(), curTime, length, " / ");
            mTvTime.setText(timeBuilder);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mSbVideo = (SeekBar) findViewById(R.id.sb_video);

        // Integer division by 1000 and then the int cast drop the remainder. For example, a
        // duration of 125500 gives a max of 125, and a position of 61999 gives a progress of 61.
        mSbVideo.setMax((int) (getVideoPlayer().getDuration() / 1000));
        mSbVideo.setProgress((int) (getVideoPlayer().getCurrentPosition() / 1000));

        setTime(getTime());
    }

    /**
     * The slides are known once the video's resource has loaded: a full screen entered before
     * shows them now.
     */
    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        if (getPluginEntry().indicator.isVisible(this)) {
            show();
        }
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
        // mSbVideo is only set in onCreated. Earlier position callbacks skip the bar but still
        // reach setTime, which has its own null check.
        if (null != mSbVideo) {
            // The max is reset on every tick, because the duration read at creation can differ
            // from the one known later.
            mSbVideo.setMax((int) (getVideoPlayer().getDuration() / 1000));
            mSbVideo.setProgress((int) (getVideoPlayer().getCurrentPosition() / 1000));
        }
        setTime(getTime());
    }

}
