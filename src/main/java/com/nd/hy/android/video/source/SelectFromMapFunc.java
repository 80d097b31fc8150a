/*
 * Map step of selectFirstFromMap: keeps the caller's map and, given the emitted value as last,
 * asks the selector for the first available video across qualities, which is null when no video
 * passes.
 */
package com.nd.hy.android.video.source;

import java.util.Map;

import rx.functions.Func1;

final class SelectFromMapFunc implements Func1 {
    private final VideoSourceSelector selector;
    private final Map map;

    private SelectFromMapFunc(VideoSourceSelector selector, Map map) {
        this.selector = selector;
        this.map = map;
    }

    public static Func1 of(VideoSourceSelector selector, Map map) {
        return new SelectFromMapFunc(selector, map);
    }

    @Override
    public Object call(Object last) {
        return selector.pickVideo(map, (Map) last);
    }
}
