/*
 * Callback that receives the list of Chapter objects once they are loaded.
 */
package com.nd.android.lesson.view.callback;

import com.nd.android.lesson.model.Chapter;

import java.util.List;

/**
 * 课程章节通用回调
 *
 */
public interface ChapterListener {
    void onChaptersLoaded(List<Chapter> chapters);
}
