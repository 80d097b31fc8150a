/*
 * Callbacks for the stages of loading a document: the start, progress as a percent, and then
 * either the loaded document or the failure.
 */
package com.nd.hy.android.reader.core.a;

import com.nd.hy.android.reader.core.model.Document;

public interface DocLoadingListener {

    void onDocLoadingStart();

    void onDocLoading(int percent);

    void onDocLoadingComplete(Document document);

    void onDocLoadingFailed(Exception e);

}
