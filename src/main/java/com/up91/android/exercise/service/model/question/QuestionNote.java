/*
 * Jackson maps the TotalCount and NoteList keys onto a note total and a list of Note objects;
 * there is no logic beyond getters and setters.
 */
package com.up91.android.exercise.service.model.question;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.up91.android.exercise.service.model.Note;

import java.io.Serializable;
import java.util.List;

public class QuestionNote implements Serializable{
	@JsonProperty("TotalCount")
	private int totalCount;
	@JsonProperty("NoteList")
	private List<Note> notes;

	public List<Note> getNotes() {
		return notes;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setNotes(List<Note> notes) {
		this.notes = notes;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
