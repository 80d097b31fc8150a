/*
 * Map step of selectFirstPlayable: casts the emitted list and returns the selector's first video
 * with a non-empty URL that passes the availability check, or null.
 */
package com.nd.hy.android.video.source;

import java.util.List;

import rx.functions.Func1;

final class VideoListSelectFunc implements Func1 {
    private final VideoSourceSelector selector;

    private VideoListSelectFunc(VideoSourceSelector selector) {
        this.selector = selector;
    }

    public static Func1 of(VideoSourceSelector selector) {
        return new VideoListSelectFunc(selector);
    }

    @Override
    public Object call(Object t1) {
        return selector.firstPlayable((List) t1);
    }
}
