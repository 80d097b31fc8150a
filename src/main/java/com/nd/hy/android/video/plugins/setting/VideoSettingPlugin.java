/*
 * Shows one radio button per distinct quality in the player's video list and switches playback to
 * another quality when a button is clicked. updateQualities rebuilds the buttons once the view
 * exists and again at each play start, checking the button for the playing video's quality.
 * switchQuality finds the first video of the chosen quality, carries the current time over to it
 * and plays it by index.
 */
package com.nd.hy.android.video.plugins.setting;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.R;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.core.model.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * The qualities of the video: one button each; choosing one plays its first file from where the
 * video is now.
 */
public class VideoSettingPlugin extends VideoPlugin implements View.OnClickListener {

    private RadioGroup mRgQuality;
    /**
     * The qualities that already have a button, in list order; used to skip duplicates.
     */
    private final List<Quality> mQualities = new ArrayList<>();

    public VideoSettingPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mRgQuality = (RadioGroup) findViewById(R.id.rg_quality);
        updateQualities();
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        updateQualities();
    }

    private void updateQualities() {
        // Until onCreated has found the group there is nothing to fill, so a call from
        // onVideoPlayStart before then is ignored.
        if (mRgQuality == null) {
            return;
        }
        mQualities.clear();
        mRgQuality.removeAllViews();
        Video current = getVideo();
        for (Video video : getVideoPlayer().getVideoList()) {
            // Only the first video of each quality gets a button. For example, the list [HD, SD,
            // HD] gives two buttons, HD and SD.
            if (mQualities.contains(video.getQuality())) {
                continue;
            }
            mQualities.add(video.getQuality());
            RadioButton button = new RadioButton(getContext());
            button.setText(video.getQuality().getTitle());
            button.setTag(video.getQuality());
            button.setOnClickListener(this);
            mRgQuality.addView(button);
            // Checks the button for the playing video's quality. With no current video, no button
            // is checked.
            button.setChecked(current != null && current.getQuality() == video.getQuality());
        }
    }

    @Override
    public void onClick(View view) {
        switchQuality((Quality) view.getTag());
    }

    public void switchQuality(Quality quality) {
        Video current = getVideo();
        // Choosing the quality that is already playing does nothing.
        if (current != null && current.getQuality() == quality) {
            return;
        }
        List<Video> videos = getVideoPlayer().getVideoList();
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).getQuality() == quality) {
                if (current != null) {
                    // The target starts from the current time, so playback continues where it was.
                    // With no current video, the target keeps its own last position.
                    videos.get(i).setLastPosition(getTime());
                }
                // Only the first video of the chosen quality is played. If no video has that
                // quality, nothing happens.
                getVideoPlayer().playIndex(i);
                return;
            }
        }
    }
}
