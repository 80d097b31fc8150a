/*
 * Deferred factory for selectFirstFromMap: each subscription gets observeMapCopy's Observable,
 * which emits the caller's map instance as one item.
 */
package com.nd.hy.android.video.source;

import java.util.Map;

import rx.functions.Func0;

final class MapSelectorCall implements Func0 {
    private final Map map;

    private MapSelectorCall(Map map) {
        this.map = map;
    }

    public static Func0 of(Map map) {
        return new MapSelectorCall(map);
    }

    @Override
    public Object call() {
        return VideoSourceSelector.observeMapCopy(map);
    }
}
