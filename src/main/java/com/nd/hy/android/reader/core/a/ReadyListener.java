/*
 * A single callback with no arguments that a component calls when it reports that it is ready.
 */
package com.nd.hy.android.reader.core.a;

public interface ReadyListener {

    void onReady();

}
