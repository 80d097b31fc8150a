/*
 * Turns a queried DocumentResource into an image Document whose pages are numbered from one and
 * carry the file names of the chosen entry. On success it stores the document on DocumentLoader
 * and starts the relation query. With no suitable entry it reports failure to the listener and
 * skips that query.
 */
package com.nd.hy.android.platform.course.view.player.video;

import com.nd.hy.android.platform.course.data.model.DocFileItem;
import com.nd.hy.android.platform.course.data.model.DocumentResource;
import com.nd.hy.android.reader.core.a.DocLoadingListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.video.doc.model.VideoDocPage;

import java.util.List;

/**
 * Builds an image Document from the first file entry of type "image" or "imagegroup"; entries of
 * other types are ignored.
 */
class DocumentResourceHandler implements rx.functions.Action1<DocumentResource> {

    final DocumentLoader parent;
    final DocLoadingListener callback;

    DocumentResourceHandler(DocumentLoader parent, DocLoadingListener callback) {
        this.parent = parent;
        this.callback = callback;
    }

    public void onDocumentLoaded(DocumentResource resource) {
        Document doc = new Document(resource.getTitle());
        doc.setId(parent.docId);
        doc.setDocType(Document.Type.IMAGE);
        List<DocFileItem> items = resource.getFiles();

        DocFileItem picItem = null;
        for (int i = 0; i < items.size(); i++) {
            DocFileItem tmpItem = items.get(i);
            if (tmpItem.getType().equals("image") || tmpItem.getType().equals("imagegroup")) {
                picItem = tmpItem;
                break;
            }
        }

        if (picItem != null) {
            doc.setDocUri(resource.getHosts().get(0) + picItem.getPath() + "/");
            List<String> names = picItem.getFileNames();
            for (int i = 0; i < names.size(); i++) {
                VideoDocPage p = new VideoDocPage();
                // Page numbers start at 1, so the third file name becomes page 3.
                p.setNumber(i + 1);
                p.setPageUrl(names.get(i));
                doc.addPage(p);
            }
            parent.document = doc;
            parent.loadRelatedDoc(callback);
        } else {
            callback.onDocLoadingFailed(new Exception());
        }
    }

    @Override
    public void call(DocumentResource documentResource) {
        onDocumentLoaded(documentResource);
    }
}
