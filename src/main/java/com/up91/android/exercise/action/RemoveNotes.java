/*
 * Deletes a user's notes by id: execute forwards the stored ids and the user id to
 * NoteApi.removeNotes and returns the None it gives back.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.None;
import com.up91.android.exercise.service.api.NoteApi;

import java.io.Serializable;
import java.util.ArrayList;

public class RemoveNotes implements Action {

    private int userId;
    private ArrayList<Integer> noteIds;

    public RemoveNotes() {
    }

    public RemoveNotes(int userId, ArrayList<Integer> noteIds) {
        this.userId = userId;
        this.noteIds = noteIds;
    }

    /**
     * The API takes noteIds first and userId second, the reverse of the constructor.
     */
    public None removeNotes() throws Exception {
        return NoteApi.removeNotes(noteIds, userId);
    }

    @Override
    public Serializable execute() throws Exception {
        return removeNotes();
    }
}
