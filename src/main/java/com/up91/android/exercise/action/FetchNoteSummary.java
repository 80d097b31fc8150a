/*
 * Action that requests a note summary for a user and a course from NoteApi.getNoteSummary. Its
 * execute returns the NoteListResult that call produces.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.NoteApi;
import com.up91.android.exercise.service.model.NoteListResult;

import java.io.Serializable;

public class FetchNoteSummary implements Action {

    private int userId;
    private int courseId;

    public FetchNoteSummary() {
    }

    /**
     * There is no page argument: the summary call is made with only the user and course ids.
     */
    public FetchNoteSummary(int userId, int courseId) {
        this.userId = userId;
        this.courseId = courseId;
    }

    public NoteListResult fetchNoteSummary() throws Exception {
        return NoteApi.getNoteSummary(userId, courseId);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetchNoteSummary();
    }
}
