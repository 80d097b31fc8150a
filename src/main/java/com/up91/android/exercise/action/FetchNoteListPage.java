/*
 * Action for one page of a user's notes in a course. Its execute calls NoteApi.getNoteListPage
 * with the stored user, course and page and returns the NoteListResult.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.NoteApi;
import com.up91.android.exercise.service.model.NoteListResult;

import java.io.Serializable;

public class FetchNoteListPage implements Action {

    private int userId;
    private int courseId;
    /**
     * Forwarded unchanged; which value denotes the first page is decided by NoteApi, not here.
     */
    private int page;

    public FetchNoteListPage() {
    }

    public FetchNoteListPage(int userId, int courseId, int page) {
        this.userId = userId;
        this.courseId = courseId;
        this.page = page;
    }

    public NoteListResult fetchNoteListPage() throws Exception {
        return NoteApi.getNoteListPage(userId, courseId, page);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetchNoteListPage();
    }
}
