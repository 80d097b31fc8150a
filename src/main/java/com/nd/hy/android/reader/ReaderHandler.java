/*
 * Receives the listener that ReaderView wires in once its plugin instance exists.
 */
package com.nd.hy.android.reader;

import com.nd.hy.android.reader.core.a.DocLoadingListener;

public abstract class ReaderHandler {

    public abstract void setListener(DocLoadingListener listener);
}
