/*
 * Forwards each document-loading callback to the plugin dispatcher registered for one app id, so a
 * loader can report its progress without holding the plugins itself. The dispatcher is looked up
 * again on every call rather than once when the object is built.
 */
package com.nd.hy.android.reader.core.a;

import com.nd.hy.android.reader.core.PluginDispatcher;
import com.nd.hy.android.reader.core.model.Document;

public class DocLoadingDispatcher implements DocLoadingListener {

    private String appId;

    public DocLoadingDispatcher(String appId) {
        this.appId = appId;
    }

    @Override
    public void onDocLoading(int percent) {
        PluginDispatcher.get(appId).onDocLoading(percent);
    }

    @Override
    public void onDocLoadingComplete(Document document) {
        PluginDispatcher.get(appId).onDocLoadingComplete(document);
    }

    @Override
    public void onDocLoadingFailed(Exception e) {
        PluginDispatcher.get(appId).onDocLoadingFailed(e);
    }

    @Override
    public void onDocLoadingStart() {
        PluginDispatcher.get(appId).onDocLoadingStart();
    }
}
