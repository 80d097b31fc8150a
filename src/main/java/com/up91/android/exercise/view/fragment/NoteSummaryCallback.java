/*
 * Splits a fetched note summary into the fragment's myNotes and otherNotes by note type, then
 * calls refreshNotes to rebuild the display. On failure it rebuilds from the lists as they stand.
 */
package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.service.model.Note;
import com.up91.android.exercise.service.model.NoteListResult;

import java.util.List;

class NoteSummaryCallback implements RequestCallback<NoteListResult> {
    final BaseQuestionFragment fragment;

    NoteSummaryCallback(BaseQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NoteListResult response) {
        // Set before the null check, so a null response still marks the notes as fetched and
        // leaves the old lists in place.
        fragment.question.setHasGetNoteData(true);
        fragment.question.save();
        if(response != null)
        {
            List<Note> noteList =response.getNoteList();
            // The lists are cleared even when the new list is empty, so a deleted note goes.
            // Types other than the two listed are dropped.
            fragment.myNotes.clear();
            fragment.otherNotes.clear();
            if (noteList != null && noteList.size() > 0) { // 按笔记类型分为我的笔记和他人笔记
                for(Note note:noteList)
                {
                    if(note.getNoteType().equals("MY_NOTE_TYPE"))
                    {
                        fragment.myNotes.add(note);
                    }
                    else if(note.getNoteType().equals("OTHER_NOTE_TYPE"))
                    {
                        fragment.otherNotes.add(note);
                    }
                }
            }
        }
        fragment.refreshNotes();
    }

    @Override
    public void onFail(RequestCallback.RequestError error) {
        fragment.refreshNotes();
    }
}
