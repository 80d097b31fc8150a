/*
 * A settings panel that appears only in the plain VIDEO display. Display-mode notifications show
 * it for VIDEO and hide it for the other modes, and show() itself is blocked unless VideoDocState
 * already holds VIDEO.
 */
package com.nd.hy.android.video.doc.plugins.video;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.doc.VideoDocState;
import com.nd.hy.android.video.doc.listener.OnDisplayModeChangeListener;
import com.nd.hy.android.video.doc.model.VideoDisplayMode;
import com.nd.hy.android.video.plugins.setting.VideoSettingPlugin;

public class VideoDocSettingPlugin extends VideoSettingPlugin implements OnDisplayModeChangeListener {


    public VideoDocSettingPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onDisplayModeChanged(VideoDisplayMode videoDisplayMode) {
        // DOC and VIDEO_AND_DOC both take the hide branch.
        if (videoDisplayMode == VideoDisplayMode.VIDEO) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public void show() {
        // The show() from onDisplayModeChanged only passes this check if VideoDocState already
        // holds VIDEO. VideoDocModePlugin stores the mode before notifying DocManager, so that
        // order holds for its notifications.
        if (VideoDocState.getInstance(getAppId()).getDisplayMode() == VideoDisplayMode.VIDEO) {
            super.show();
        }
    }
}
