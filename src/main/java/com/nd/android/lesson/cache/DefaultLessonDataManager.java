package com.nd.android.lesson.cache;

/**
 * Adds no members, so all behaviour comes from BaseLessonDataManager.
 */
public class DefaultLessonDataManager extends BaseLessonDataManager {
}
