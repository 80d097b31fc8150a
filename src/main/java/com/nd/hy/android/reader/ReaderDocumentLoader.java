/*
 * Stores the loaded Document on its ReaderView before passing completion on to
 * DocLoadingDispatcher, so getDocument returns it before the base class handles completion.
 */
package com.nd.hy.android.reader;

import com.nd.hy.android.reader.core.a.DocLoadingDispatcher;
import com.nd.hy.android.reader.core.model.Document;

class ReaderDocumentLoader extends DocLoadingDispatcher{

    final ReaderView owner;

    ReaderDocumentLoader(ReaderView readerView , String key) {
        super(key);
        this.owner = readerView ;
    }

    @Override
    public void onDocLoadingComplete(Document document) {
        owner.document = document ;
        super.onDocLoadingComplete(document);
    }
}
