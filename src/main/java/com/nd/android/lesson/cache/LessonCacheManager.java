package com.nd.android.lesson.cache;

public class LessonCacheManager extends LessonCacheBase {
    private static LessonCacheManager instance = null;

    /**
     * The class lock makes concurrent first calls create only one instance.
     */
    public static LessonCacheManager getInstance() {
        synchronized (LessonCacheManager.class) {
            if (instance == null) {
                instance = new LessonCacheManager();
            }
        }
        return instance;
    }
}
