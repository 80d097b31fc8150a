/*
 * Deferred factory for selectAllPlayable: each subscription calls it and gets a fresh Observable
 * emitting the given quality map once.
 */
package com.nd.hy.android.video.source;

import java.util.Map;

import rx.functions.Func0;

final class MapObservableCall implements Func0 {
    private final Map map;

    private MapObservableCall(Map map) {
        this.map = map;
    }

    public static Func0 of(Map map) {
        return new MapObservableCall(map);
    }

    @Override
    public Object call() {
        return VideoSourceSelector.observeMap(map);
    }
}
