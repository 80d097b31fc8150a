/*
 * Stand-in for Bugly's cache of decoded files (its upgrade library for this support-library build is
 * not served), by file path.
 */
package com.tencent.bugly.proguard;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {

    public static final CacheManager INSTANCE = new CacheManager();

    private final Map<String, Object> cache = new ConcurrentHashMap<String, Object>();

    public void removeCache(String path) {
        cache.remove(path);
    }
}
