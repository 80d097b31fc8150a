/*
 * Jackson-bound link between a video id and a document id, with a list of DocRelation entries that
 * each pair a duration with a page number.
 */
package com.nd.hy.android.platform.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class VideoDocRelation {

    @JsonProperty
    private Integer          documentId;
    /**
     * The list is stored and returned as given, with no sorting or null check, so callers handle
     * its order and an absent key.
     */
    @JsonProperty
    private List<DocRelation> relations;
    @JsonProperty
    private Integer          videoId;


    public Integer getDocumentId() {
        return documentId;
    }

    public List<DocRelation> getRelations() {
        return relations;
    }

    public Integer getVideoId() {
        return videoId;
    }

    public void setDocumentId(Integer documentId) {
        this.documentId = documentId;
    }

    public void setRelations(List<DocRelation> relations) {
        this.relations = relations;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }
}
