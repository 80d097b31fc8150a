/*
 * A note on a question, parsed from JSON and also stored as an ActiveAndroid row. middleAvatar and
 * largeAvatar are JSON-only, with no @Column. courseId, createTimeDate, uid and noteType have no
 * JSON key and must be set by callers. createTime keeps the raw string, and getCreateTimeDate
 * turns it into a Date on every call.
 */
package com.up91.android.exercise.service.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("serial")
public class Note extends Model implements Serializable {

    @Column
    @JsonProperty("Id")
    private int noteId;
    @Column
    @JsonProperty("UserId")
    private long userId;
    @Column
    @JsonProperty("QuestionId")
    private int questionId;
    @Column
    @JsonProperty("Content")
    private String content;
    @Column
    @JsonProperty("CreateTime")
    private String createTime;
    @Column
    @JsonProperty("HasUserDigg")
    private boolean hasUserDigg;
    @Column
    @JsonProperty("DiggCount")
    private int digCount;
    @Column
    @JsonProperty("NickName")
    private String nickName;
    @Column
    @JsonProperty("SmallAvartar")
    private String smallAvartar;
    @JsonProperty("MiddleAvatar")
    private String middleAvatar;
    @JsonProperty("LargeAvatar")
    private String largeAvatar;
    /**
     * No JSON key maps to this field, so it stays 0 after parsing until setCourseId is called.
     */
    @Column
    private int courseId;
    @Column
    private Date createTimeDate;
    @Column
    private String uid;
    @Column
    private String noteType;

    // Takes the milliseconds between "(" and "+" of a value like "/Date(millis+zone)/"
    private Date parseTime(String time) {
        // The milliseconds sit at index 1 after splitting on "("; a string with no "(" throws
        // ArrayIndexOutOfBoundsException.
        String[] times = time.split("\\(");
        // The split cuts at a "+" or at a "-" that follows a digit, so a minus sign directly after
        // "(" stays with the number. For "/Date(1000-0500)/", index 1 is "1000-0500)/" and the
        // result is "1000", giving new Date(1000) with the zone part dropped. A non-numeric piece
        // throws NumberFormatException.
        String result = times[1].split("\\+|(?<=\\d)-")[0];
        Date ResultDate = new Date(Long.parseLong(result));
        return ResultDate;
    }

    public String getContent() {
        return content;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Date getCreateTimeDate() {
        // The value is rebuilt from createTime on every call, which overwrites anything passed to
        // setCreateTimeDate; the stored createTimeDate is returned unchanged only when createTime
        // is null.
        if (createTime != null) {
            createTimeDate = parseTime(createTime);
        }
        return createTimeDate;
    }

    public int getDigCount() {
        return digCount;
    }

    public String getLargeAvatar() {
        return largeAvatar;
    }

    public String getMiddleAvatar() {
        return middleAvatar;
    }

    public String getNickName() {
        return nickName;
    }

    public int getNoteId() {
        return noteId;
    }

    public String getNoteType() {
        return noteType;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getSmallAvartar() {
        return smallAvartar;
    }

    public String getUid() {
        return uid;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isHasUserDigg() {
        return hasUserDigg;
    }

    public void setContent(String mContent) {
        this.content = mContent;
    }

    public void setCourseId(int mCourseId) {
        this.courseId = mCourseId;
    }

    public void setCreateTime(String mCreateTime) {
        this.createTime = mCreateTime;
    }

    public void setCreateTimeDate(Date mCreateTimeDate) {
        this.createTimeDate = mCreateTimeDate;
    }

    public void setDigCount(int mDigCount) {
        this.digCount = mDigCount;
    }

    public void setHasUserDigg(boolean mHasUserDigg) {
        this.hasUserDigg = mHasUserDigg;
    }

    public void setLargeAvatar(String mLargeAvatar) {
        this.largeAvatar = mLargeAvatar;
    }

    public void setMiddleAvatar(String mMiddleAvatar) {
        this.middleAvatar = mMiddleAvatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNoteId(int noteId) {
        this.noteId = noteId;
    }

    public void setNoteType(String noteType) {
        this.noteType = noteType;
    }

    public void setQuestionId(int mQuestionId) {
        this.questionId = mQuestionId;
    }

    public void setSmallAvartar(String mSmallAvartar) {
        this.smallAvartar = mSmallAvartar;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserId(long mUserId) {
        this.userId = mUserId;
    }
}
