/*
 * Side-effect step of selectAllPlayable: for each emitted map it removes the preferred video from
 * the list under that video's quality, so the later mapping step builds its list without it. The
 * map is changed in place.
 */
package com.nd.hy.android.video.source;

import com.nd.hy.android.video.core.model.Video;

import java.util.Map;

import rx.functions.Action1;

final class QualityMapConsumer implements Action1 {
    private final VideoSourceSelector selector;

    private final Video video;

    private QualityMapConsumer(VideoSourceSelector selector, Video video) {

        this.selector = selector;
        this.video = video;
    }

    public static Action1 of(VideoSourceSelector selector, Video video) {
        return new QualityMapConsumer(selector, video);
    }

    @Override
    public void call(Object t) {
        selector.removeVideoFromMap(this.video, (Map) t);
    }
}
