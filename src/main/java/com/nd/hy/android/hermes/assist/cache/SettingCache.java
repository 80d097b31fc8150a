package com.nd.hy.android.hermes.assist.cache;

import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.UserSession;
import com.nd.hy.android.hermes.assist.model.SettingInfo;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;

/**
 * 设置信息缓存
 */
public class SettingCache {
    /**
     * Takes AppContextHolder's context once, when the class loads.
     */
    private static final ObjectCache<String, SettingInfo> cache = new ObjectCache<String, SettingInfo>(AppContextHolder.getContext(), "PERSONAL_INFO_CACHE", SettingInfo.class);

    /**
     * 获取设置信息
     *
     * @return
     */
    public static SettingInfo getSettingInfo() {
        SettingInfo settingInfo = cache.get(buildCacheKey());
        // If nothing is cached, this returns a new, unsaved SettingInfo with reminders on. A
        // caller must save it to keep it.
        if (settingInfo == null) {
            settingInfo = new SettingInfo();
            settingInfo.setRemind(true);
        }

        return settingInfo;
    }

    public static SettingInfo getSettingInfoByKey(String key) {
        // cache is set at class load, so only a null key returns null here.
        if (cache != null && key != null) {
            return cache.get(key);
        }
        return null;
    }

    /**
     * 缓存设置信息
     *
     * @param settingInfo
     */
    public static void saveSettingInfo(String key, SettingInfo settingInfo) {
        // The old entry is removed first, then the new one is stored under the same key.
        cache.remove(key);
        cache.put(key, settingInfo);
    }

    private static String buildCacheKey() {
        // The prefix, user id and user type are joined with no separator, the key the screens
        // read. For example, user 1234 and type 5 give CACHE_IS_REMIDE_LIVE12345.
        return "CACHE_IS_REMIDE_LIVE" + AssistModule.INSTANCE.getUserState().getUserId() + UserSession.getInstance().getUserType();
    }
}
