/*
 * A user's course evaluation as read from JSON: score, text, author details and timestamps. It
 * also holds an optional explanation and an optional follow-up, each with a boolean saying whether
 * it is present. Times stay as raw strings, since nothing here parses them. Apart from
 * CourseEvaluteType, which has no JSON annotation and is set only in code, it is a plain getter
 * and setter bean.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CourseEvaluate implements Serializable {
    /**
     * id and courseId are int, while userId is long.
     */
    @JsonProperty("id")
    private int id;
    @JsonProperty("course_id")
    private int courseId;
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("nick_name")
    private String nickName; // 学员昵称
    @JsonProperty("avatar_path")
    private String avatarPath; // 学员头像的url
    /**
     * Overall score as a plain int; no range is checked here.
     */
    @JsonProperty("score")
    private int score;//总体评分
    @JsonProperty("content")
    private String content; // 评价内容
    /**
     * Only a flag; the class holds no photo list.
     */
    @JsonProperty("has_photo")
    private boolean hasPhoto;//是否有图片
    /**
     * Kept as the raw server string; unlike ConsumptionDetail, nothing here formats it or falls
     * back to createTime.
     */
    @JsonProperty("update_time")
    private String updateTime; //（最近修改）创建时间
    @JsonProperty("create_time")
    private String createTime;//创建时间
    /**
     * visible and is_forward arrive as ints rather than booleans, and this class defines no named
     * values for them.
     */
    @JsonProperty("visible")
    private int visible;// 是否可见
    /**
     * hasExplain marks whether explainContent and explainTime carry data; nothing here enforces
     * that pairing.
     */
    @JsonProperty("has_explain")
    private boolean hasExplain;
    @JsonProperty("explain_content")
    private String explainContent; // 说明内容
    @JsonProperty("explain_time")
    private String explainTime; // 说明时间
    @JsonProperty("is_forward")
    private int isForward;
    /**
     * hasAddition pairs with additionalContent, which uses the same JSON key that
     * AdditionalCourseEvaluate holds.
     */
    @JsonProperty("has_addition")
    private boolean hasAddition;
    @JsonProperty("additional_content")
    private String additionalContent; // 追评内容

    /**
     * No annotation maps this; it is filled through setCourseEvaluteType.
     */
    private String CourseEvaluteType;

    public String getAdditionalContent() {
        return additionalContent;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public String getContent() {
        return content;
    }

    public String getCourseEvaluteType() {
        return CourseEvaluteType;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExplainContent() {
        return explainContent;
    }

    public String getExplainTime() {
        return explainTime;
    }

    public int getId() {
        return id;
    }

    public int getIsForward() {
        return isForward;
    }

    public String getNickName() {
        return nickName;
    }

    public int getScore() {
        return score;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUserId() {
        return userId;
    }

    public int getVisible() {
        return visible;
    }

    public boolean isHasAddition() {
        return hasAddition;
    }

    public boolean isHasExplain() {
        return hasExplain;
    }

    public boolean isHasPhoto() {
        return hasPhoto;
    }

    public void setAdditionalContent(String additionalContent) {
        this.additionalContent = additionalContent;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Writes the capitalised field; the parameter name differs from it only in case.
     */
    public void setCourseEvaluteType(String courseEvaluteType) {
        CourseEvaluteType = courseEvaluteType;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExplainContent(String explainContent) {
        this.explainContent = explainContent;
    }

    public void setExplainTime(String explainTime) {
        this.explainTime = explainTime;
    }

    public void setHasAddition(boolean hasAddition) {
        this.hasAddition = hasAddition;
    }

    public void setHasExplain(boolean hasExplain) {
        this.hasExplain = hasExplain;
    }

    public void setHasPhoto(boolean hasPhoto) {
        this.hasPhoto = hasPhoto;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsForward(int isForward) {
        this.isForward = isForward;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }
}
