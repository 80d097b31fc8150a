package com.nd.hy.android.video.doc.plugins.video;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.reader.ReaderHost;
import com.nd.hy.android.reader.ReaderView;

/**
 * Adapts DocPlugin to the reader's host interface. The context comes from the plugin and the
 * fragment from its video player: the reader's plugins go in its plugin fragment (tagged with the
 * player's id), whose own plugins are still being built when the reader attaches.
 */
class DocReaderCallback extends ReaderHost<DocPlugin> {

    final DocPlugin plugin;

    DocReaderCallback(DocPlugin plugin, DocPlugin owner) {
        super(owner);
        this.plugin = plugin;
    }

    @Override
    public Context getContext() {
        return plugin.getContext();
    }

    @Override
    public void setActive(boolean isActive) {

    }

    @Override
    public FragmentManager getFragment() {
        return plugin.getVideoPlayer().getFragmentManager().findFragmentByTag(plugin.getAppId()).getChildFragmentManager();
    }

    @Override
    public void release(ReaderView readerView) {

    }

    @Override
    public boolean isAttached() {
        // The reader counts as attached only while the plugin is full screen.
        return plugin.isFullScreen();
    }
}
