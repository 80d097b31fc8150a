/*
 * Request body holding one follow-up evaluation text, set by the constructor and written by
 * Jackson under additional_content.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class AdditionalCourseEvaluate implements Serializable {

    @JsonProperty("additional_content")
    private String additionalContent;

    public AdditionalCourseEvaluate(String s) {
        this.additionalContent = s;
    }
}
