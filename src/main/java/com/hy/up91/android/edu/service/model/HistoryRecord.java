/*
 * Jackson model of one saved study record. JSON keys map to fields through their annotations, and
 * unknown keys are skipped, so extra server fields don't break parsing.
 */
package com.hy.up91.android.edu.service.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A study record a user saved in a course.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HistoryRecord implements Serializable {

    @JsonProperty("record_id")
    private int recordId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("content")
    private String content;

    /**
     * Read from is_public, the same key that ProgressService.saveRecord sends.
     */
    @JsonProperty("is_public")
    private boolean isPublic;

    public int getRecordId() {
        return recordId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isPublic() {
        return isPublic;
    }
}
