/*
 * Stops course video playback when there is no network connection and offers a retry. It adds
 * itself as a network listener on construction, registers the monitor before http and https videos
 * play, and unregisters it before the app is destroyed. onChange reacts to a lost connection,
 * while onBeforeVideoPlayStart and onBeforeVideoSeek check connectivity directly through
 * onPauseIfNetworkNotAlive. Both paths show a dialog in full screen and a toast otherwise. Retry,
 * from the plugin view or the dialog, replays from the video's last position once a connection is
 * found.
 */
package com.nd.android.lesson.view.plugin;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.lesson.R;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.VideoState;
import com.nd.hy.android.video.plugins.network.core.NetworkChangeListener;
import com.nd.hy.android.video.plugins.network.core.NetworkChangeMonitor;
import com.nd.hy.android.video.plugins.network.core.NetworkType;
import com.nd.hy.android.video.plugins.network.core.NetworkUtil;

/**
 * 网络断开时暂停播放并提示
 */
public class CourseVideoNetworkNotConnectPlugin extends VideoPlugin implements View.OnClickListener, CommonDialogFragment.DialogCallback, NetworkChangeListener {

    private TextView mTvRetry;
    private TextView mTvOk;
    private TextView mTvContent;
    private TextView mTvTitle;

    public CourseVideoNetworkNotConnectPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
        NetworkChangeMonitor.getInstance().addListener(this);
    }

    @Override
    public boolean onBeforeAppDestroy() {
        NetworkChangeMonitor.getInstance().unregister(getContext());
        return super.onBeforeAppDestroy();
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mTvRetry = (TextView) findViewById(R.id.tv_negative);
        mTvOk = (TextView) findViewById(R.id.tv_positive);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        // The shared layout's negative button becomes Retry and the positive button becomes OK.
        mTvTitle.setText(getContext().getString(R.string.plt_vd_network_network_err));
        mTvContent.setText(getContext().getString(R.string.plt_vd_network_network_err_msg));
        mTvRetry.setText(getContext().getString(R.string.plt_vd_dlg_retry));
        mTvOk.setText(getContext().getString(R.string.plt_vd_dlg_ok));
        mTvOk.setOnClickListener(this);
        mTvRetry.setOnClickListener(this);
    }

    /**
     * Returns true only for an http or https video while NetworkUtil reports no connection, after
     * showing the dialog or toast. Other URLs always give false. Any exception thrown during the
     * check is printed and also gives false, the same result as being connected.
     */
    private boolean onPauseIfNetworkNotAlive() {
        boolean isPause = false;
        try {
            if ((getVideo().getVideoUrl().startsWith("http://") || getVideo().getVideoUrl().startsWith("https://")) && NetworkUtil.getNetworkType(getContext()) == NetworkType.TypeNotConnect) {
                if (isFullScreen()) {
                    showNetworkErrorDialog();
                } else {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.plt_vd_network_network_err_msg), Toast.LENGTH_SHORT).show();
                }
                isPause = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isPause;
    }

    private void showNetworkErrorDialog() {
        DialogUtils.show(getVideoPlayer().getFragmentManager(), new NetworkNotConnectDialogFactory(this), "CourseVideoNetworkNotConnectPlugin");
    }

    @Override
    public boolean onBeforeVideoPlay(Video video, long whanceTime) {
        if (video.getVideoUrl().startsWith("http://") || video.getVideoUrl().startsWith("https://")) {
            NetworkChangeMonitor.getInstance().register(getContext());
        }

        return super.onBeforeVideoPlay(video, whanceTime);
    }

    @Override
    public boolean onBeforeVideoSeek(long pos) {
        // Both hooks check the network on every call, so the error is shown each time a seek or
        // play start happens offline, not only when the connection changes.
        return onPauseIfNetworkNotAlive();
    }

    @Override
    public boolean onBeforeVideoPlayStart() {
        return onPauseIfNetworkNotAlive();
    }

    @Override
    public void onChange(NetworkType networkType) {
        if (networkType == NetworkType.TypeNotConnect) {
            VideoState state = getVideoPlayer().getVideoState();
            // A finished or already paused video gets no pause and no message.
            if (state != VideoState.Finish && state != VideoState.Pause) {
                pause();
                if (isFullScreen())
                    showNetworkErrorDialog();
                else {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.plt_vd_network_network_err_msg), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The view is hidden for either button. OK does nothing more. Retry checks again and
        // replays from the last position only when connected; otherwise it shows the error again.
        hide();
        if (view == mTvRetry) {
            if (!onPauseIfNetworkNotAlive()) {
                replay(getVideo().getLastPosition());
            }
        }
    }

    @Override
    public void onRightBtnCallBack() {
    }

    @Override
    public void onLeftBtnCallBack() {
        // The dialog's left button acts as Retry.
        if (!onPauseIfNetworkNotAlive())
            replay(getVideo().getLastPosition());
    }
}
