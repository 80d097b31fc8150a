/*
 * Error callback for the document query subscription. It casts the emitted object to Throwable and
 * posts an ErrorNotifier to the main looper. The failure therefore reaches the listener on the
 * main thread, 100 ms later.
 */
package com.nd.hy.android.platform.course.view.player.reader;

import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.reader.core.a.DocLoadingListener;

import rx.functions.Action1;

class LoadErrorHandler implements Action1 {

    final DocumentLoader owner;
    final DocLoadingListener listener;

    LoadErrorHandler(DocumentLoader owner, DocLoadingListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public void handleError(Throwable e) {
        // The delay is in milliseconds, and a new main-looper Handler is made for each error.
        new Handler(Looper.getMainLooper()).postDelayed(new ErrorNotifier(this, e), 100);
    }

    @Override
    public void call(Object t) {
        handleError((Throwable) t);
    }
}
