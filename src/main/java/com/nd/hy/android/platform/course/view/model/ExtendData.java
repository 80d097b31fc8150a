/*
 * A HashMap of serializable extras that also records, for each key, whether its value should be
 * persisted. getPersistentData copies out only the keys flagged true.
 */
package com.nd.hy.android.platform.course.view.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

public class ExtendData extends HashMap<String, Serializable> {

    /**
     * Written only by put(key, value, isPer). Entries added through plain put or putAll have no
     * flag here and count as not persistent.
     */
    HashMap<String, Boolean> mPersistentMap = new HashMap<>();

    /**
     * 获取对应的附加参数
     *
     * @return 如果没有对应的参数，则返回null
     */
    public <T extends Serializable> T get(String key, Class<? extends Serializable> clazz) {
        // The clazz argument is ignored. The result is an unchecked cast of the plain map lookup,
        // and it is null when the key is absent.
        return (T) get((Object) key);
    }

    /**
     * 获取可持久化的数据
     */
    public ExtendData getPersistentData() {
        ExtendData data = new ExtendData();
        if (mPersistentMap == null || mPersistentMap.isEmpty()) {
            return data;
        }
        Set<String> set = mPersistentMap.keySet();
        for (String s : set) {
            if (isPersistent(s)) {
                // For example, after put("a", x, true) and put("b", y, false), the copy holds only
                // "a". If "a" was later removed from the map, its flag remains, so null is copied
                // under "a".
                data.put(s, this.get(s));
            }
        }
        return data;
    }

    public boolean isPersistent(String key) {
        if (mPersistentMap != null && key != null && mPersistentMap.containsKey(key)) {
            return mPersistentMap.get(key);
        }
        return false;
    }

    /**
     * 可以设置参数的 持久化
     *
     * @param key   键值
     * @param value 数据
     * @param isPer 是否需要持久化
     *
     * @return 父类的返回
     */
    public Serializable put(String key, Serializable value, boolean isPer) {
        mPersistentMap.put(key, isPer);
        return super.put(key, value);
    }
}
