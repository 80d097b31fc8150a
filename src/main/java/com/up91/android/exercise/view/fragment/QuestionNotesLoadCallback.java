/*
 * Sorts a loaded note list into the fragment's own-notes and other-notes lists. It then makes the
 * note layout visible and calls refreshNotes so the fragment redraws from those lists. Notes whose
 * type is neither MY_NOTE_TYPE nor OTHER_NOTE_TYPE are dropped.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.frame.callback.DataCallback;
import com.up91.android.exercise.service.model.Note;

import java.util.ArrayList;
import java.util.List;

class QuestionNotesLoadCallback implements DataCallback<List<Note>> {

    final BaseQuestionFragment fragment;

    QuestionNotesLoadCallback(BaseQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(List<Note> notes) {
        fragment.myNotes.clear();
        fragment.otherNotes.clear();
        if (notes != null && notes.size() > 0) {
            List<Note> mynotes = new ArrayList<Note>();
            List<Note> otherNotes = new ArrayList<Note>();
            for (Note note : notes) {
                // getNoteType must not return null here, because equals is called on it. The
                // continue keeps a note from also being tested against the second type.
                if (note.getNoteType().equals("MY_NOTE_TYPE")) {
                    mynotes.add(note);
                    continue;
                }

                if (note.getNoteType().equals("OTHER_NOTE_TYPE")) {
                    otherNotes.add(note);
                }
            }

            // The lists are cleared above, so an empty result shows no notes.
            if (mynotes != null && mynotes.size() > 0) {
                fragment.myNotes.clear();
                fragment.myNotes.addAll(mynotes);
            }

            if (otherNotes != null && otherNotes.size() > 0) {
                fragment.otherNotes.clear();
                fragment.otherNotes = otherNotes;
            }
        }

        // The note layout is shown even when both lists end up empty.
        fragment.noteLayout.setVisibility(View.VISIBLE);
        fragment.refreshNotes();
    }
}
