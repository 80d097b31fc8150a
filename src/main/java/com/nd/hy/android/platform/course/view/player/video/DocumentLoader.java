/*
 * Loads a video's linked document in two chained queries. setListener signals the start and
 * queries the document by docId, and DocumentResourceHandler builds the pages and stores them in
 * document. loadRelatedDoc then queries the relation for the current platform resource. Both
 * results are observed on the Android main thread, and every stage reports failure to the same
 * listener.
 */
package com.nd.hy.android.platform.course.view.player.video;

import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.reader.ReaderHandler;
import com.nd.hy.android.reader.core.a.DocLoadingListener;
import com.nd.hy.android.reader.core.model.Document;

import rx.android.schedulers.AndroidSchedulers;

public class DocumentLoader extends ReaderHandler {

    /**
     * Written by DocumentResourceHandler before loadRelatedDoc runs and read by
     * DocRelationHandler, so it stays null until the document query succeeds.
     */
    Document document;
    String docId;
    ResourceProvider provider;
    /** The key of the video's VideoDocState, which gets the loaded document. */
    String key;

    public DocumentLoader(ResourceProvider provider, String docId, String key) {
        this.docId = docId;
        this.provider = provider;
        this.key = key;
    }

    final void loadRelatedDoc(DocLoadingListener listener) {
        provider.getDataLayer()
                .getResourceService()
                .queryVideoRelatedDoc(provider.getPlatformResource()
                                              .getResourceId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DocRelationHandler(this, listener),
                   new RelatedDocErrorHandler(this, listener));
    }

    @Override
    public void setListener(DocLoadingListener listener) {
        listener.onDocLoadingStart();
        provider.getDataLayer()
                .getResourceService()
                .queryDocument(docId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DocumentResourceHandler(this, listener),
                   new DocumentErrorHandler(this, listener));
    }
}
