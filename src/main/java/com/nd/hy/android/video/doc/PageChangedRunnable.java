package com.nd.hy.android.video.doc;

import com.nd.hy.android.reader.core.a.PageChangeListener;
import com.nd.hy.android.video.VideoPlugin;

/**
 * The cast in run relies on DocManager only posting plugins that passed the PageChangeListener
 * check.
 */
class PageChangedRunnable implements Runnable {

    final DocManager docManager;
    final VideoPlugin plugin;
    final int pageIndex;

    PageChangedRunnable(final DocManager docManager, final VideoPlugin plugin, final int pageIndex) {
        super();
        this.docManager = docManager;
        this.plugin = plugin;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {
        ((PageChangeListener) this.plugin).onAfterPageChanged(this.pageIndex);
    }
}
