/*
 * Persists one integer total per type in an ObjectCache under the key Total_ plus the type; a
 * missing entry reads as 0, and saving removes the old entry before putting the new one.
 */
package com.nd.hy.android.hermes.assist.cache;

import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;

public class TotalCache {
    private static final ObjectCache<String, Integer> cache = new ObjectCache<String, Integer>(AppContextHolder.getContext(), "total_cache", Integer.class);

    public static int getTotal(String type) {
        Integer total = cache.get("Total_" + type);
        if (total == null) {
            return 0;
        }
        return total;
    }

    public static void saveTotal(String type,Integer total) {
        cache.remove("Total_" + type);
        cache.put("Total_" + type, total);
    }
}
