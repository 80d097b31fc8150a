/*
 * Success callback for the online document query, run on the main thread through the observeOn in
 * DocumentLoader.queryAndLoad. It classifies the returned DocumentResource with
 * OfflineDocResourceGetter.getFileType. HTML5 opens the hosted threescreen page in a
 * WebViewActivity and finishes the player. PDF only starts a download, so the document arrives
 * later through DocumentLoader's download listener. Image types become a remote image document
 * built from the first image or imagegroup file item.
 */
package com.nd.hy.android.platform.course.view.player.reader;

import android.content.Context;

import com.nd.hy.android.platform.course.data.model.DocFileItem;
import com.nd.hy.android.platform.course.data.model.DocumentResource;
import com.nd.hy.android.platform.course.view.player.reader.html5.WebViewActivity;
import com.nd.hy.android.reader.core.a.DocLoadingListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.Page;

import java.util.List;

import rx.functions.Action1;

class ResourceLoadHandler implements Action1 {

    final DocumentLoader owner;
    final DocLoadingListener listener;

    ResourceLoadHandler(DocumentLoader owner, DocLoadingListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public void handleResource(DocumentResource doc) {
        OfflineDocResourceGetter.FileType type = OfflineDocResourceGetter.getFileType(doc);

        switch (type) {
            case HTML5:
                Context ctx = owner.player.getHostActivity();
                // Without a host activity nothing is reported and no page opens.
                if (ctx != null) {
                    Document document = new Document(doc.getTitle());
                    document.setId(owner.provider.getPlatformResource().getResourceId());
                    document.setDocUri(doc.getHosts().get(0) + "threescreen/index.html");
                    owner.player.finish();
                    listener.onDocLoading(100);
                    WebViewActivity.open(owner.player.getHostActivity(), document, true);
                }
                break;
            case PDF:
                // No document is delivered here; progress, errors and the final load come from the
                // download listener once the task runs.
                owner.startDownloadListening(listener);
                break;
            case IMAGEGROUP:
            case IMAGE:
                DocFileItem fileItem = null;
                String docUri;
                Document document = new Document(doc.getTitle());
                document.setId(owner.provider.getPlatformResource().getResourceId());
                document.setDocType(Document.Type.IMAGE);
                List<DocFileItem> fileItems = doc.getFiles();
                // Same rule as buildImageDocument: the first item typed image or imagegroup,
                // ignoring case.
                for (int i = 0; i < fileItems.size(); i++) {
                    DocFileItem item = fileItems.get(i);
                    if (item.getType().equalsIgnoreCase("image") || item.getType().equalsIgnoreCase("imagegroup")) {
                        fileItem = item;
                        break;
                    }
                }

                if (null != fileItem) {
                    // The first host, the path and a slash form the base URI; each page URL is a
                    // bare file name under it.
                    docUri = doc.getHosts().get(0) + fileItem.getPath() + "/";
                    document.setDocUri(docUri);
                    List<String> pageList = fileItem.getFileNames();
                    for (int i = 0; i < pageList.size(); i++) {
                        Page page = new Page();
                        page.setPageUrl(pageList.get(i));
                        document.addPage(page);
                    }
                    listener.onDocLoadingComplete(document);
                } else {
                    // No image item means failure, with an empty Exception.
                    listener.onDocLoadingFailed(new Exception());
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void call(Object t) {
        // The query emits a DocumentResource, so the object is cast before classification.
        handleResource((DocumentResource) t);
    }
}
