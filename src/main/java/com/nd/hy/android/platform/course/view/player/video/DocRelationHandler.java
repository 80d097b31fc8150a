/*
 * Receives the video-document relation after DocumentLoader has built its Document and copies each
 * relation's duration onto the page at the same index. It then hands the finished document to the
 * reader listener and to the video's VideoDocState. It runs on the main thread because
 * DocumentLoader observes the relation query there.
 */
package com.nd.hy.android.platform.course.view.player.video;

import android.util.Log;

import com.nd.hy.android.platform.course.data.model.DocRelation;
import com.nd.hy.android.platform.course.data.model.VideoDocRelation;
import com.nd.hy.android.reader.core.a.DocLoadingListener;
import com.nd.hy.android.reader.core.model.Page;
import com.nd.hy.android.video.doc.VideoDocState;
import com.nd.hy.android.video.doc.model.VideoDocPage;

import java.util.List;

class DocRelationHandler implements rx.functions.Action1<VideoDocRelation> {

    final DocumentLoader parent;
    final DocLoadingListener callback;

    DocRelationHandler(DocumentLoader parent, DocLoadingListener callback) {
        this.parent = parent;
        this.callback = callback;
    }

    public void onRelationLoaded(VideoDocRelation relation) {
        List<Page> pages = parent.document.getPageList();
        List<DocRelation> rs = relation.getRelations();
        // Durations are paired by position, so the counts must match; on a mismatch every page
        // gets Integer.MAX_VALUE instead, e.g. 5 relations for 6 pages leave all 6 pages at
        // MAX_VALUE.
        if (rs.size() == pages.size()) {
            for (int i = 0; i < pages.size(); i++) {
                // The cast holds because DocumentResourceHandler fills the document only with
                // VideoDocPage objects.
                VideoDocPage p = (VideoDocPage) pages.get(i);
                p.setDuration(rs.get(i).getDuration());
            }
        } else {
            Log.e("VideoDoc", "VideoDocRelation's size does not equal to document's size");
            for (int i = 0; i < pages.size(); i++) {
                VideoDocPage p = (VideoDocPage) pages.get(i);
                p.setDuration(Integer.MAX_VALUE);
            }
        }
        callback.onDocLoadingComplete(parent.document);
        // The video's page sync starts once the reader has opened the document.
        VideoDocState.getInstance(parent.key).setDocument(parent.document);
    }

    @Override
    public void call(VideoDocRelation videoDocRelation) {
        onRelationLoaded(videoDocRelation);
    }
}
