/*
 * Action that returns the ArrayList of Note objects that NoteApi.getNotes gives for the stored
 * user id.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.NoteApi;
import com.up91.android.exercise.service.model.Note;

import java.io.Serializable;
import java.util.ArrayList;

public class FetchNotes implements Action {

    private int userId;
    private int courseId;

    public FetchNotes() {
    }

    /**
     * Takes courseId before userId, the opposite order of the other note actions, so callers must
     * not swap them.
     */
    public FetchNotes(int courseId, int userId) {
        this.courseId = courseId;
        this.userId = userId;
    }

    /**
     * ArrayList is itself Serializable, so execute can return this list directly.
     */
    public ArrayList<Note> fetchNotes() throws Exception {
        return NoteApi.getNotes(userId);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetchNotes();
    }
}
