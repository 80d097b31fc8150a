/*
 * Error callback for VideoDocGuidePlugin's guide timer: any throwable from that subscription is
 * passed to ErrorLogger instead of being left unhandled.
 */
package com.nd.hy.android.video.doc.plugins.video;

import com.hy.nd.android.video.common.log.ErrorLogger;

import rx.functions.Action1;

class GuideErrorAction implements Action1<Throwable> {

    final VideoDocGuidePlugin guidePlugin;

    GuideErrorAction(VideoDocGuidePlugin guidePlugin) {
        this.guidePlugin = guidePlugin;
    }

    @Override
    public void call(Throwable throwable) {
        ErrorLogger.error(throwable);
    }
}
