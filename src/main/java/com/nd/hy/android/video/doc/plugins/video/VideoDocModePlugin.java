/*
 * Three radio buttons for slides only, video only, and video with slides. On creation it checks
 * the button for the stored VideoDocState display mode and sends that mode through DocManager
 * once. After that, each button, when checked, writes its mode to VideoDocState and then notifies
 * DocManager. The bar tries to show at every playback start, but both show variants are gated on
 * the doc being enabled, so it stays hidden when no doc is available.
 */
package com.nd.hy.android.video.doc.plugins.video;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.doc.DocManager;
import com.nd.hy.android.video.doc.R;
import com.nd.hy.android.video.doc.VideoDocState;
import com.nd.hy.android.video.doc.model.VideoDisplayMode;

public class VideoDocModePlugin extends VideoPlugin {

    private RadioButton mRbModeDoc;

    private RadioButton mRbModeVideo;

    private RadioButton mRbModeVideoAndDoc;

    public VideoDocModePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mRbModeDoc = (RadioButton) findViewById(R.id.rb_document_mode);
        mRbModeVideo = (RadioButton) findViewById(R.id.rb_video_mode);
        mRbModeVideoAndDoc = (RadioButton) findViewById(R.id.rb_video_and_doc_mode);

        // The buttons are checked before any listener is attached below, so this initial
        // setChecked fires no listener; the explicit DocManager call after the switch makes up for
        // that. The switch has no default, so any other mode leaves all three unchecked.
        switch (VideoDocState.getInstance(getAppId()).getDisplayMode()) {
            case VIDEO_AND_DOC:
                mRbModeVideoAndDoc.setChecked(true);
                break;
            case VIDEO:
                mRbModeVideo.setChecked(true);
                break;
            case DOC:
                mRbModeDoc.setChecked(true);
                break;
        }
        DocManager.getInstance(getAppId()).onDisplayModeChanged(VideoDocState.getInstance(getAppId()).getDisplayMode());
        mRbModeDoc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Unchecking also calls this listener, with false; this guard stops those calls
                // from storing or broadcasting a mode.
                if (isChecked) {
                    // The state is written before DocManager is notified, so listeners that read
                    // VideoDocState, such as VideoDocSettingPlugin.show(), already see the new
                    // mode.
                    VideoDocState.getInstance(getAppId()).setDisplayMode(VideoDisplayMode.DOC);
                    DocManager.getInstance(getAppId()).onDisplayModeChanged(VideoDisplayMode.DOC);
                }
            }
        });
        mRbModeVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    VideoDocState.getInstance(getAppId()).setDisplayMode(VideoDisplayMode.VIDEO);
                    DocManager.getInstance(getAppId()).onDisplayModeChanged(VideoDisplayMode.VIDEO);
                }
            }
        });
        mRbModeVideoAndDoc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    VideoDocState.getInstance(getAppId()).setDisplayMode(VideoDisplayMode.VIDEO_AND_DOC);
                    DocManager.getInstance(getAppId()).onDisplayModeChanged(VideoDisplayMode.VIDEO_AND_DOC);
                }
            }
        });


    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        // Asks to show at each playback start; the overridden show() below drops the request when
        // the doc is disabled.
        show();
    }

    @Override
    public void show() {
        // Both show variants share this gate, so neither path can reveal the mode bar for a video
        // without a doc.
        if (VideoDocState.getInstance(getAppId()).isDocEnabled()) {
            super.show();
        }
    }

    @Override
    public void show(boolean attach) {
        if (VideoDocState.getInstance(getAppId()).isDocEnabled()) {
            super.show(attach);
        }
    }


}
