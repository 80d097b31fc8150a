/*
 * Reports a failed document query from DocumentLoader.setListener to the reader's listener,
 * wrapping the error as the cause of a new Exception so its message and stack trace stay
 * reachable.
 */
package com.nd.hy.android.platform.course.view.player.video;

import com.nd.hy.android.reader.core.a.DocLoadingListener;

class DocumentErrorHandler implements rx.functions.Action1<Throwable> {

    final DocumentLoader parent;
    final DocLoadingListener callback;

    DocumentErrorHandler(DocumentLoader parent, DocLoadingListener callback) {
        this.parent = parent;
        this.callback = callback;
    }

    public void onError(Throwable error) {
        callback.onDocLoadingFailed(new Exception(error));
    }

    @Override
    public void call(Throwable throwable) {
        onError(throwable);
    }
}
