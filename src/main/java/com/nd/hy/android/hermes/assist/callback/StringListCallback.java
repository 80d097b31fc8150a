package com.nd.hy.android.hermes.assist.callback;

import java.util.List;

/**
 * Receives a list of strings when it is first loaded and whenever it changes.
 */
public interface StringListCallback {

    void onListChanged(List<String> list);

    void onListLoaded(List<String> list);
}
