/*
 * Shows a one-time guide overlay over the player, choosing between a video-and-slides guide and a
 * plain video guide from the app's VideoDocState. A private preferences file holds one flag per
 * guide. onCreated sets the flag for the guide it was built for, and show() only reaches the base
 * show() while the flag for the current layout is still false. show() is triggered by display-mode
 * changes, by mode changes, and by a one-second timer started at playback in a landscape
 * orientation; the timer runs through ShowGuideAction and GuideErrorAction. Tapping the overlay
 * hides it.
 */
package com.nd.hy.android.video.doc.plugins.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.doc.R;
import com.nd.hy.android.video.doc.VideoDocState;
import com.nd.hy.android.video.doc.listener.OnDisplayModeChangeListener;
import com.nd.hy.android.video.doc.model.VideoDisplayMode;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class VideoDocGuidePlugin extends VideoPlugin implements OnDisplayModeChangeListener {

    /**
     * The file name comes from the VideoDocGuidePlugin class literal, not getClass(), so any
     * subclass reads and writes the same flags.
     */
    protected SharedPreferences mSharedPreferences;

    /**
     * Flag key for the plain video guide; VIDEO_DOC_GUIDE below is the key for the
     * video-and-slides guide. Both read as false until written.
     */
    protected static final String VIDEO_GUIDE = "videoGuideOnFirstPlay";

    protected static final String VIDEO_DOC_GUIDE = "videoDocGuideOnFirstPlay";

    public VideoDocGuidePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        mSharedPreferences = getContext().getSharedPreferences(VideoDocGuidePlugin.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Uses the same condition as show(), so the inflated layout matches the flag that show()
        // checks at that moment.
        if (VideoDocState.getInstance(getAppId()).isDocEnabled() && VideoDocState.getInstance(getAppId()).getDisplayMode() == VideoDisplayMode.VIDEO_AND_DOC) {
            return inflater.inflate(R.layout.video_doc_guide, null);
        } else {
            return inflater.inflate(R.layout.video_guide, null);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // With the doc disabled, the plain video flag is set whatever the display mode, in line
        // with onCreateView's else branch.
        if (VideoDocState.getInstance(getAppId()).isDocEnabled()) {
            if (VideoDocState.getInstance(getAppId()).getDisplayMode() == VideoDisplayMode.VIDEO_AND_DOC) {
                // apply() writes to disk in the background, but the in-memory value is updated at
                // once, so a show() right after this already sees true.
                mSharedPreferences.edit().putBoolean(VIDEO_DOC_GUIDE, true).apply();
            } else {
                mSharedPreferences.edit().putBoolean(VIDEO_GUIDE, true).apply();
            }
        } else {
            mSharedPreferences.edit().putBoolean(VIDEO_GUIDE, true).apply();
        }
        // The whole overlay is the click target: a tap anywhere on it hides the guide.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
    }

    @Override
    public void onDisplayModeChanged(VideoDisplayMode videoDisplayMode) {
        // Any display-mode change retries showing; the flag check in show() decides whether
        // anything appears.
        show();
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
        show();
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        // Checks the requested orientation, not the measured one. Only the four landscape
        // constants start the timer; portrait or unspecified requests, or a missing activity, do
        // nothing.
        if (null != getActivity() && (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE ||
                getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ||
                getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE)) {
            // The timer emits once after one second and delivers on the main thread, because
            // show() touches views. Failures go to GuideErrorAction.
            Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new ShowGuideAction(this), new GuideErrorAction(this));
        }
    }

    @Override
    public void show() {
        // Example: doc enabled, VIDEO_AND_DOC display and VIDEO_DOC_GUIDE still false, so the
        // guide shows. After onCreated has stored true, the same call does nothing.
        if (VideoDocState.getInstance(getAppId()).isDocEnabled() && VideoDocState.getInstance(getAppId()).getDisplayMode() == VideoDisplayMode.VIDEO_AND_DOC) {
            if (!mSharedPreferences.getBoolean(VIDEO_DOC_GUIDE, false)) {
                super.show();
            }
        } else {
            if (!mSharedPreferences.getBoolean(VIDEO_GUIDE, false)) {
                super.show();
            }
        }
    }
}
