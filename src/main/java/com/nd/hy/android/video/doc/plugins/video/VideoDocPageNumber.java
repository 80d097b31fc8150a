/*
 * A page counter button for the slides. It shows the current and total page from VideoDocState,
 * opens the page list plugin when tapped, and keeps the reader's page in step with playback. On
 * each position change, while the control bar is visible, it finds the page whose start second
 * playback has passed and seeks the reader there. Creation, page changes and mode changes also
 * refresh the label.
 */
package com.nd.hy.android.video.doc.plugins.video;

import android.view.View;
import android.widget.Button;

import com.hy.nd.android.video.common.log.ErrorLogger;
import com.nd.hy.android.plugin.frame.core.PluginComponent;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.a.PageChangeListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.doc.R;
import com.nd.hy.android.video.doc.VideoDocState;
import com.nd.hy.android.video.doc.model.VideoDocPage;

public class VideoDocPageNumber extends VideoPlugin implements View.OnClickListener, PageChangeListener {

    private Button mBtnPageNumber;

    private Document mDocument;

    public VideoDocPageNumber(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /**
     * The shown position is capped at the length, and a zero length counts as one. Example:
     * position 7 with length 5 shows "5 / 5"; position 0 with length 0 shows "0 / 1".
     */
    private void setPageNumber() {
        if (null != mBtnPageNumber) {
            int position = VideoDocState.getInstance(getAppId()).getReaderPosition();
            int length = VideoDocState.getInstance(getAppId()).getReaderLength();
            if (length == 0) {
                length = 1;
            }
            ErrorLogger.debug(this, "doc page number" + length);
            mBtnPageNumber.setText((length > position ? position : length) + " / " + length);
        }
    }

    @Override
    public void onAfterPageChanged(int newPageNumber) {
        setPageNumber();
    }

    @Override
    public boolean onBeforePageChanged(int oldPageNumber, int newPageNumber) {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Looks the list up by its id string in the plugin instance; if it is absent, a tap does
        // nothing.
        PluginComponent pluginComponent = getPluginContext().getPluginInstance().findPlugin("@+id/video_doc_page_list");
        if (null != pluginComponent) {
            // The list's entry width is set to this button's current width before showing, so the
            // drop-down opens as wide as the counter.
            pluginComponent.getPluginEntry().width = this.getView().getWidth();
            pluginComponent.show();
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnPageNumber = ((Button) findViewById(R.id.btn_page));
        mBtnPageNumber.setOnClickListener(this);
        setPageNumber();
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
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
        setPageNumber();
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
        // The document is fetched lazily, because it may not be in VideoDocState at the first
        // ticks; until it is, ticks do nothing.
        if (null == mDocument) {
            mDocument = VideoDocState.getInstance(getAppId()).getDocument();
        }

        if (null != mDocument) {
            if (VideoDocState.getInstance(getAppId()).isControlBarVisible()) {
                // Elapsed playback in whole seconds, compared with each page's duration, which is
                // used as that page's start threshold.
                long times = getTime() / 1000;
                int pageNumber = -1;
                // There is no break, so the last page whose threshold has passed wins, which
                // assumes ascending thresholds. Example: thresholds 0, 30, 90 at 45 seconds give
                // the second page. Each entry must be a VideoDocPage, or the cast throws.
                for (int i = 0; i < mDocument.getPageList().size(); i++) {
                    VideoDocPage p = (VideoDocPage) mDocument.getPageList().get(i);
                    if (times >= p.getDuration()) {
                        pageNumber = p.getNumber();
                    }
                }
                // Stays -1 when the list is empty or no threshold has been reached yet; then
                // neither the reader nor the label changes.
                if (-1 != pageNumber) {
                    // Seeks only when the page differs, so ticks within the same page do not
                    // repeat the seek.
                    if (VideoDocState.getInstance(getAppId()).getReaderPosition() != pageNumber) {
                        VideoDocState.getInstance(getAppId()).seekTo(pageNumber);
                    }
                    setPageNumber();
                }
            }
        }
    }


}
