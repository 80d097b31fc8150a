/*
 * Carries one display-mode change for one plugin, so DocManager can post it to that plugin's view
 * and deliver it on the view's message queue. run casts the plugin to OnDisplayModeChangeListener,
 * which DocManager checks before posting. The docManager field is stored but run does not read it.
 */
package com.nd.hy.android.video.doc;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.doc.listener.OnDisplayModeChangeListener;
import com.nd.hy.android.video.doc.model.VideoDisplayMode;

class DisplayModeRunnable implements Runnable {

    final DocManager docManager;
    final VideoPlugin plugin;
    final VideoDisplayMode mode;

    DisplayModeRunnable(final DocManager docManager, final VideoPlugin plugin, final VideoDisplayMode mode) {
        super();
        this.docManager = docManager;
        this.plugin = plugin;
        this.mode = mode;
    }

    @Override
    public void run() {
        ((OnDisplayModeChangeListener) this.plugin).onDisplayModeChanged(this.mode);
    }
}
