/*
 * Jackson-bound link between a video id and a word id, with a list of WordRelation entries.
 */
package com.nd.hy.android.platform.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class VideoWord {

    /**
     * The JSON key is relations, taken from the field name, while the accessors use the name
     * wordRelations; renaming the field would change the key.
     */
    @JsonProperty
    private List<WordRelation> relations;
    @JsonProperty
    private Integer            videoId;
    @JsonProperty
    private Integer            wordId;

    public Integer getVideoId() {
        return videoId;
    }

    public Integer getWordId() {
        return wordId;
    }

    public List<WordRelation> getWordRelations() {
        return relations;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }

    public void setWordId(Integer wordId) {
        this.wordId = wordId;
    }

    public void setWordRelations(List<WordRelation> wordRelations) {
        this.relations = wordRelations;
    }

}
