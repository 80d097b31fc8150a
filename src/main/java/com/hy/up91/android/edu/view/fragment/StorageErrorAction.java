/*
 * Rx error callback for the storage-info load that passes the throwable to an empty handler, so
 * the storage bar and text keep their previous values.
 */
package com.hy.up91.android.edu.view.fragment;

import rx.functions.Action1;

class StorageErrorAction implements Action1<Throwable> {

    final OffLineCourseFragment fragment;

    StorageErrorAction(OffLineCourseFragment fragment) {
    this.fragment = fragment;
    }

    public void onStorageError(Throwable throwable) {
    }

    @Override
    public void call(Throwable throwable) {
        onStorageError(throwable);
        
    }
}
