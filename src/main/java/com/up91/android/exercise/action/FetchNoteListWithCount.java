/*
 * Takes the same inputs as the page fetch, but execute goes through NoteApi.getNoteListWithCount.
 * It returns that call's NoteListResult for the given user, course and page.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.NoteApi;
import com.up91.android.exercise.service.model.NoteListResult;

import java.io.Serializable;

public class FetchNoteListWithCount implements Action {

    private int userId;
    private int courseId;
    private int page;

    public FetchNoteListWithCount() {
    }

    /**
     * This constructor takes userId before courseId, unlike FetchNotes, whose constructor takes
     * courseId first.
     */
    public FetchNoteListWithCount(int userId, int courseId, int page) {
        this.userId = userId;
        this.courseId = courseId;
        this.page = page;
    }

    public NoteListResult fetchNoteListWithCount() throws Exception {
        return NoteApi.getNoteListWithCount(userId, courseId, page);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetchNoteListWithCount();
    }
}
