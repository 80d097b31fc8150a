/*
 * Reports a failed relation query from DocumentLoader.loadRelatedDoc to the reader's listener,
 * wrapping the error as the cause of a new Exception. The document already built stays stored on
 * the loader.
 */
package com.nd.hy.android.platform.course.view.player.video;

import com.nd.hy.android.reader.core.a.DocLoadingListener;

class RelatedDocErrorHandler implements rx.functions.Action1<Throwable> {

    final DocumentLoader parent;
    final DocLoadingListener callback;

    RelatedDocErrorHandler(DocumentLoader parent, DocLoadingListener callback) {
        this.parent = parent;
        this.callback = callback;
    }

    public void onError(Throwable error) {
        callback.onDocLoadingFailed(new Exception(error));
    }

    @Override
    public void call(Throwable error) {
        onError(error);
    }

}
