package com.up91.android.exercise.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.frame.callback.DataCallback;
import com.up91.android.exercise.service.model.Note;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits loaded notes into the fragment's own and other notes by their type string. It then makes
 * the note layout visible and refreshes it.
 */
class NoteListLoadCallback implements DataCallback<List<Note>> {
    final BaseRaceQuestionFragment fragment;

    NoteListLoadCallback(BaseRaceQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(List<Note> notes) {
        // Both lists are emptied first, so a null or empty result leaves no notes at all.
        fragment.myNotes.clear();
        fragment.otherNotes.clear();
        if (notes != null && notes.size() > 0) {

            List<Note> myNotes = new ArrayList<>();
            List<Note> otherNotes = new ArrayList<>();
            for (Note note : notes) {
                // Notes whose type is neither string are dropped.
                if (note.getNoteType().equals("MY_NOTE_TYPE")) {
                    myNotes.add(note);
                } else if (note.getNoteType().equals("OTHER_NOTE_TYPE")) {
                    otherNotes.add(note);
                }
            }

            // The lists are cleared above, so a group that comes back empty shows no notes.
            if (myNotes != null && myNotes.size() > 0) {
                fragment.myNotes.clear();
                fragment.myNotes.addAll(myNotes);
            }

            if (otherNotes != null && otherNotes.size() > 0) {
                fragment.otherNotes.clear();
                // fragment.otherNotes now refers to this local list object; it is not copied into
                // the old one.
                fragment.otherNotes = otherNotes;
            }
        }

        // The layout is shown and refreshed even when no notes came back.
        fragment.noteLayout.setVisibility(View.VISIBLE);
        fragment.refreshNotes();
    }
}
