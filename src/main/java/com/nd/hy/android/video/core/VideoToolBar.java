/*
 * Binds a play button, a time label and a seek bar to the player: clicks toggle between play and
 * pause, engine events refresh the display, and a finished drag seeks. updateTime is the single
 * place where the three views are redrawn, and it leaves the seek bar alone while the user drags
 * it.
 */
package com.nd.hy.android.video.core;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.R;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.engine.model.VideoState;
import com.nd.hy.android.video.engine.util.CastUtil;

/**
 * The player's tool bar: play and pause, the time played of the length, and a seek bar to go
 * elsewhere in the video.
 */
public class VideoToolBar extends VideoPlugin implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private ImageButton mBtnPlay;
    private TextView mTvTime;
    private SeekBar mSbVideo;
    private boolean mTracking;

    public VideoToolBar(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnPlay = (ImageButton) findViewById(R.id.btn_play);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mSbVideo = (SeekBar) findViewById(R.id.sb_video);
        mBtnPlay.setOnClickListener(this);
        mSbVideo.setOnSeekBarChangeListener(this);
        // Draws the bar once before any engine event arrives.
        updateTime();
    }

    private void updateTime() {
        long length = getLength();
        long time = getTime();
        mTvTime.setText(CastUtil.formatTime(time, false) + " / " + CastUtil.formatTime(length, false));
        // While a drag is in progress, the ticks do not touch the seek bar, so the thumb is not
        // pulled back under the finger.
        if (!mTracking) {
            mSbVideo.setMax((int) length);
            mSbVideo.setProgress((int) time);
        }
        mBtnPlay.setSelected(getVideoPlayer().getVideoState() == VideoState.Playing);
    }

    @Override
    public void onClick(View view) {
        // Any state other than Playing, Loading included, leads to play().
        if (getVideoPlayer().getVideoState() == VideoState.Playing) {
            pause();
        } else {
            play();
        }
        updateTime();
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        updateTime();
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
        updateTime();
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        updateTime();
    }

    /**
     * The time label does not follow the thumb during a drag; it is redrawn when the touch ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTracking = false;
        // The progress is used as the seek position, on the same scale as the getLength value used
        // for the bar's maximum.
        getVideoPlayer().seekTo(seekBar.getProgress());
        updateTime();
    }
}
