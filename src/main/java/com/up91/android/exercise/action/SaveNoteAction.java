/*
 * Wraps a note save as an Action: the constructor keeps the course id, the question id and the
 * note text, and execute forwards them to NoteApi.saveNote, returning its RequestIntResult
 * unchanged.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.NoteApi;
import com.up91.android.exercise.service.model.RequestIntResult;

/**
 * Writes the user's note on a question; Result is the note's id.
 */
public class SaveNoteAction implements Action<RequestIntResult> {

    private int courseId;
    private int questionId;
    /**
     * Nothing here checks the text, so null or empty content reaches NoteApi as given.
     */
    private String content;

    public SaveNoteAction(int courseId, int questionId, String content) {
        this.courseId = courseId;
        this.questionId = questionId;
        this.content = content;
    }

    @Override
    public RequestIntResult execute() throws Exception {
        return NoteApi.saveNote(courseId, questionId, content);
    }
}
