package com.nd.hy.android.hermes.frame.callback;

/**
 * Receives data loaded for a page, on the main thread.
 */
public interface DataCallback<T> {

    void onResult(T data);
}
