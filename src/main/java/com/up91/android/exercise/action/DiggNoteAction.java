package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.NoteApi;
import com.up91.android.exercise.service.model.RequestIntResult;

/**
 * Diggs another user's note on a question, or takes the digg back. Result 3 means the digg changed.
 */
public class DiggNoteAction implements Action<RequestIntResult> {

    private int courseId;
    private String noteUserId;
    private int questionId;

    public DiggNoteAction(int courseId, String noteUserId, int questionId) {
        this.courseId = courseId;
        this.noteUserId = noteUserId;
        this.questionId = questionId;
    }

    @Override
    public RequestIntResult execute() throws Exception {
        return NoteApi.diggNote(courseId, noteUserId, questionId);
    }
}
