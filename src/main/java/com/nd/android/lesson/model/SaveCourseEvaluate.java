/*
 * Builds the JSON body for saving a course rating. All four values are set once in the
 * constructor, and because there are no getters, Jackson writes them out through the field
 * annotations.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class SaveCourseEvaluate implements Serializable {

    @JsonProperty("user_id")
    private long userId;

    @JsonProperty("score")
    private int score;

    @JsonProperty("content")
    private String content;

    @JsonProperty("course_id")
    private int course_id;

    public SaveCourseEvaluate(long userId, int score, String content, int course_id) {
        this.userId = userId;
        this.score = score;
        this.content = content;
        this.course_id = course_id;
    }
}
