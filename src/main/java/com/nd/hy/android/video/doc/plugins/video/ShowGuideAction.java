/*
 * Success callback for VideoDocGuidePlugin's one-second timer: on the tick it calls the plugin's
 * show() and ignores the tick value.
 */
package com.nd.hy.android.video.doc.plugins.video;

import rx.functions.Action1;

class ShowGuideAction implements Action1<Long> {

    final VideoDocGuidePlugin guidePlugin;

    ShowGuideAction(VideoDocGuidePlugin guidePlugin) {
        this.guidePlugin = guidePlugin;
    }

    @Override
    public void call(Long aLong) {
        guidePlugin.show();
    }
}
