/*
 * Loads a note with its category from NoteService for a course, module and question, filtered by
 * three flags, and returns it as the result.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.model.note.NoteWithCat;
import com.nd.hy.android.hermes.frame.action.ResultAction;

import java.io.Serializable;

/**
 * 获取笔记及笔记的分类
 */
public class FetchNoteAction implements ResultAction {
    private int courseId;
    private int moduleId;
    private int questionId;
    /**
     * The three flags pass through unchanged in declaration order. With the empty constructor all
     * flags are false and all ids are 0.
     */
    private boolean isFavorite;
    private boolean isShared;
    private boolean isPublic;

    public FetchNoteAction() {

    }

    public FetchNoteAction(int courseId, int moduleId, int questionId, boolean isFavorite,
                           boolean isShared, boolean isPublic) {
        this.courseId = courseId;
        this.moduleId = moduleId;
        this.questionId = questionId;
        this.isFavorite = isFavorite;
        this.isShared = isShared;
        this.isPublic = isPublic;
    }

    /**
     * Argument order matches the constructor exactly. Adding a parameter means changing the
     * constructor, the fields and this call together.
     */
    public NoteWithCat execute() throws Exception {
        return com.hy.up91.android.edu.service.biz.NoteService.getNoteWithCat(courseId, moduleId, questionId,
                isFavorite, isShared, isPublic);
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}
