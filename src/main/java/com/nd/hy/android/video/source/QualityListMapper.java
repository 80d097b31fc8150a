/*
 * Map step of selectAllPlayable: casts the emitted value to the quality map and returns the
 * selector's video list for it, either checked per quality or flattened, depending on the
 * selector's flags.
 */
package com.nd.hy.android.video.source;

import java.util.Map;

import rx.functions.Func1;

final class QualityListMapper implements Func1 {
    private final VideoSourceSelector selector;

    private QualityListMapper(VideoSourceSelector selector) {
        this.selector = selector;
    }

    public static Func1 of(VideoSourceSelector selector) {
        return new QualityListMapper(selector);
    }

    @Override
    public Object call(Object t1) {
        return selector.getVideoList((Map) t1);
    }
}
