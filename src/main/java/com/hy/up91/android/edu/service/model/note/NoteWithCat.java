package com.hy.up91.android.edu.service.model.note;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.up91.android.exercise.service.model.Note;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Notes with their categories: the catalogs of a course, each with the notes on its questions.
 */
public class NoteWithCat implements Serializable {

    @JsonProperty("Catalogs")
    private List<Cat> catalogs;

    public List<Cat> getCatalogs() {
        return catalogs;
    }

    public static class Cat implements Serializable {

        @JsonProperty("Title")
        private String title;

        @JsonProperty("Notes")
        private List<Note> notes;

        public String getTitle() {
            return title;
        }

        public List<Note> getNotes() {
            return notes;
        }

        /**
         * The questions of the notes, in their order, each once.
         */
        public ArrayList<Integer> getQuestionIds() {
            ArrayList<Integer> ids = new ArrayList<Integer>();
            if (notes != null) {
                for (Note note : notes) {
                    if (!ids.contains(note.getQuestionId())) {
                        ids.add(note.getQuestionId());
                    }
                }
            }
            return ids;
        }
    }
}
