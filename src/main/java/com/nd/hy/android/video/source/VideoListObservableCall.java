/*
 * Deferred factory for selectFirstPlayable: each subscription gets a fresh Observable that emits
 * the given video list as a single item.
 */
package com.nd.hy.android.video.source;

import java.util.List;

import rx.functions.Func0;

final class VideoListObservableCall implements Func0 {
    private final List list;

    private VideoListObservableCall(List list) {
        this.list = list;
    }

    public static Func0 of(List list) {
        return new VideoListObservableCall(list);
    }

    @Override
    public Object call() {
        return VideoSourceSelector.observeList(list);
    }
}
