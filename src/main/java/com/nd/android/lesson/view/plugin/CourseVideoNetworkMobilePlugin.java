/*
 * Pauses a course video when the connection switches to mobile data and the user's setting does
 * not allow mobile viewing, then lets the user continue or stay paused. The constructor adds the
 * plugin as a network listener and loads the per-user SettingInfo. onBeforeVideoPlay registers the
 * monitor for http and https videos, and onBeforeAppDestroy unregisters it. onChange pauses and,
 * in full screen, opens a dialog whose callbacks mirror the plugin's own two buttons, both of
 * which change playback and mSettingInfo.
 */
package com.nd.android.lesson.view.plugin;

import android.view.View;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.AssistFlags;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.UserSession;
import com.nd.hy.android.hermes.assist.cache.SettingCache;
import com.nd.hy.android.hermes.assist.model.SettingInfo;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.VideoState;
import com.nd.hy.android.video.plugins.network.core.NetworkChangeListener;
import com.nd.hy.android.video.plugins.network.core.NetworkChangeMonitor;
import com.nd.hy.android.video.plugins.network.core.NetworkType;

public class CourseVideoNetworkMobilePlugin extends VideoPlugin implements View.OnClickListener, CommonDialogFragment.DialogCallback, NetworkChangeListener {
    private TextView mTvCancel;
    private TextView mTvOpen;
    private boolean isAllowPlay;
    private NetworkType mNetworkType;
    private SettingInfo mSettingInfo;
    private String spSettingKey;

    public CourseVideoNetworkMobilePlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
        NetworkChangeMonitor.getInstance().addListener(this);
        // The setting key is per user and user type. With no stored setting, a new SettingInfo with
        // reminders on is used.
        spSettingKey = "CACHE_IS_REMIDE_LIVE" + AssistModule.INSTANCE.getUserState().getUserId() + UserSession.getInstance().getUserType();
        mSettingInfo = SettingCache.getSettingInfoByKey(spSettingKey);
        if (mSettingInfo == null) {
            mSettingInfo = new SettingInfo();
            mSettingInfo.setRemind(true);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // The plugin pauses as soon as its view is created, before any button is pressed.
        pause();
        mTvCancel = (TextView) findViewById(R.id.tv_negative);
        mTvOpen = (TextView) findViewById(R.id.tv_positive);
        mTvCancel.setOnClickListener(this);
        mTvOpen.setOnClickListener(this);
    }

    @Override
    public boolean onBeforeAppDestroy() {
        NetworkChangeMonitor.getInstance().unregister(getContext());
        return super.onBeforeAppDestroy();
    }

    @Override
    public boolean onBeforeVideoPlay(Video video, long whanceTime) {
        // Only http and https URLs register the network monitor; other URLs play without it.
        if (video.getVideoUrl().startsWith("http://") || video.getVideoUrl().startsWith("https://")) {
            NetworkChangeMonitor.getInstance().register(getContext());
        }
        return super.onBeforeVideoPlay(video, whanceTime);
    }

    @Override
    public boolean onBeforeVideoPlayStart() {
        return super.onBeforeVideoPlayStart();
    }

    @Override
    public void onChange(NetworkType networkType) {
        // The latest network type is stored even when no pause follows.
        mNetworkType = networkType;
        // A pause needs all three conditions: mobile network, mobile viewing not allowed, and the
        // test flag off.
        if (networkType == NetworkType.TypeMobile && !mSettingInfo.isAllowSeeVideo()
                && !AssistFlags.testEnabled) {
            VideoState state = getVideoPlayer().getVideoState();
            // A video that has finished or is already paused is left alone. Outside full screen
            // the video is paused without a dialog.
            if (state != VideoState.Finish && state != VideoState.Pause) {
                pause();
                if (isFullScreen())
                    DialogUtils.show(getVideoPlayer().getFragmentManager(), new NetworkMobileDialogFactory(this), "CourseVideoNetworkMobilePlugin");
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The positive button resumes playback. Any other click, including the negative button,
        // pauses and turns mobile viewing off in mSettingInfo. In both cases the plugin view is
        // hidden.
        if (view == mTvOpen) {
            isAllowPlay = true;
            play();
        } else {
            getVideoPlayer().pause();
            mSettingInfo.setAllowSeeVideo(false);
        }
        hide();
    }

    @Override
    public void onRightBtnCallBack() {
        // The dialog's right button resumes playback like the positive button, but does not call
        // hide.
        isAllowPlay = true;
        play();
    }

    @Override
    public void onLeftBtnCallBack() {
        // The dialog's left button pauses and turns mobile viewing off, like the negative button.
        getVideoPlayer().pause();
        mSettingInfo.setAllowSeeVideo(false);
    }
}
