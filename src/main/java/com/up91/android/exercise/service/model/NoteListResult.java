/*
 * A Jackson-bound list of notes read from TotalCount and NoteList, where each element is parsed
 * through Note's own @JsonProperty keys. totalCount is a separate value, not the list's size.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class NoteListResult implements Serializable {

    /**
     * 总量
     */
    @JsonProperty("TotalCount")
    private int totalCount;

    /**
     * 笔记列表
     */
    @JsonProperty("NoteList")
    private ArrayList<Note> noteList;

    public ArrayList<Note> getNoteList() {
        return noteList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setNoteList(ArrayList<Note> noteList) {
        this.noteList = noteList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}
