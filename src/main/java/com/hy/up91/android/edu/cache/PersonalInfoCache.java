/*
 * Static PersonalInfo store keyed by user id, backed by one ObjectCache named
 * "PERSONAL_INFO_CACHE" that is built from the application context when the class loads.
 */
package com.hy.up91.android.edu.cache;

import com.nd.android.lesson.model.PersonalInfo;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;

public class PersonalInfoCache {
    private static final ObjectCache<String, PersonalInfo> cache = new ObjectCache<>(AppContextHolder.getContext(),
            "PERSONAL_INFO_CACHE", PersonalInfo.class);


    public static PersonalInfo getInfo(String userId) {
        return cache.get(userId);
    }

    /**
     * Removing before putting makes a save replace any earlier record for the same user id.
     */
    public static void saveInfo(String userId, PersonalInfo personalInfo) {
        cache.remove(userId);
        cache.put(userId, personalInfo);
    }

}
