/*
 * Action that loads one Chapter by id from CourseApi; execute returns fetch's result.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.service.api.request.CourseApi;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

public class ChapterAction implements Action {
    private long chapterId;

    /**
     * Without arguments chapterId stays 0, which is still sent.
     */
    public ChapterAction() {
    }

    public ChapterAction(long chapterId) {
        this.chapterId = chapterId;
    }

    public Chapter fetch() throws Exception {
        return CourseApi.getChapter(chapterId);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetch();
    }
}
