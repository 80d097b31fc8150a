package com.nd.hy.android.platform.course.view.player;

import java.util.HashMap;
import java.util.Map;

/**
 * The downloaded PDF documents open in a reader: each open retains its file, each close releases
 * it; a file no reader holds may go.
 */
public final class DocumentCache {

    private static final Map<String, Integer> holders = new HashMap<>();

    private DocumentCache() {
    }

    public static synchronized void retain(String uri) {
        Integer count = holders.get(uri);
        holders.put(uri, count == null ? 1 : count + 1);
    }

    public static synchronized void release(String uri) {
        Integer count = holders.get(uri);
        if (count == null || count <= 1) {
            holders.remove(uri);
        } else {
            holders.put(uri, count - 1);
        }
    }

}
