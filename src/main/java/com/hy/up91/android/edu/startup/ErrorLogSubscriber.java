/*
 * Rx error callback that prints every received throwable's stack trace.
 */
package com.hy.up91.android.edu.startup;

import rx.functions.Action1;

final class ErrorLogSubscriber implements Action1<Throwable> {
    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
