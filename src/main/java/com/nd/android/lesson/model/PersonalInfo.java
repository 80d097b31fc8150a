/*
 * Profile read from JSON whose snake_case keys are mapped onto the fields. Keys not listed are
 * skipped because of ignoreUnknown. A missing key leaves userId at 0 and a string at null. There
 * are only getters, so the object can't be changed through its own methods once read.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The signed-in user's profile.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PersonalInfo implements Serializable {

    /**
     * Read from user_id, and stays 0 when that key is absent.
     */
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("nick_name")
    private String nickName;
    @JsonProperty("avatar")
    private String avatar;
    @JsonProperty("mobile")
    private String mobile;
    @JsonProperty("email")
    private String email;
    @JsonProperty("school")
    private String school;
    @JsonProperty("region")
    private String region;

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getSchool() {
        return school;
    }

    public String getRegion() {
        return region;
    }
}
