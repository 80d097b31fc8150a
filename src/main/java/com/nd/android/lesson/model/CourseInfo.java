/*
 * Describes one course as the server sends it and as it is kept on the device: Jackson fills the
 * fields through the JSON names on them, and ActiveAndroid saves each field marked as a column.
 * The lists and nested objects (bought chapter ids, covers, teachers, price strategy, last view)
 * are each written as JSON text in a single column. The two fields without a column, cloudUnitId
 * and unitId, live only as long as the parsed object, so a row read back from storage holds 0 in
 * them. convertCourseInfo hands the course to the shared course view as a PlatformCourseInfo,
 * carrying this object along so it can be taken back out.
 */
package com.nd.android.lesson.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.player.exercise.ExercisePrepareFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseInfo extends Model implements Serializable {

    /**
     * Key under which convertCourseInfo stores this object in the platform course's extra data; it
     * is the plain class name, "CourseInfo".
     */
    public static final String TAG = CourseInfo.class.getSimpleName();

    public int getAppType() {
        return appType;
    }

    /**
     * 课程是否可开课 1:可以开课 2：不可开课
     */
    public static final int CAN_OPEN = 1;
    public static final int CANNOT_OPEN = 2;
    @Column
    @JsonProperty("app_type")
    private int appType;
    @Column
    @JsonProperty("app_type_name")
    private String appTypeName;
    /**
     * Ids of the chapters already bought, read back as an ArrayList of Integer from its JSON text;
     * CoursePayInfo.of passes this list on unchanged.
     */
    @Column(collection = ArrayList.class, element = Integer.class, isJsonText = true)
    @JsonProperty("buy_chapter_ids")
    private List<Integer> buyChapterIds;
    /**
     * No column: kept only in memory after parsing, so it is 0 on a course loaded from the
     * database.
     */
    @JsonProperty("cloud_unit_id")
    private long cloudUnitId;
    /**
     * The server's "id" lands here rather than in an id field, which keeps it apart from the row
     * id that ActiveAndroid's Model keeps for itself.
     */
    @Column
    @JsonProperty("id")
    private long courseId;
    /**
     * Cover images; convertCourseInfo takes the last entry for the platform image, while
     * CoursePayInfo.of takes the first.
     */
    @Column(collection = ArrayList.class, element = EnrolmentsCourse.CourseCovers.class, isJsonText = true)
    @JsonProperty("covers")
    private List<EnrolmentsCourse.CourseCovers> covers;
    @Column
    @JsonProperty("details")
    private String details;
    @Column
    @JsonProperty("enrolment_count")
    private int enrolmentCount;

    @Column
    @JsonProperty("enrolment_count_append")
    private int enrolmentCountAppend;
    @Column
    @JsonProperty("enrolment_count_limit")
    private int enrolmentCountLimit;
    @Column
    @JsonProperty("hours")
    private int hours;
    @Column
    @JsonProperty("info")
    private String info;
    @Column
    @JsonProperty("is_open")
    private boolean isOpen;
    @Column
    @JsonProperty("live_type")
    private int liveType;
    /**
     * A single nested object stored as JSON text; it may be null, which CoursePayInfo.of checks
     * before reading the package flag.
     */
    @Column(element = PriceStrategy.class, isJsonText = true)
    @JsonProperty("price_strategy")
    private PriceStrategy priceStrategy;
    @Column
    @JsonProperty("show_enrolment_count")
    private int showEnrolmentCount;
    @Column
    @JsonProperty("sort")
    private int sort;
    @Column
    @JsonProperty("status")
    private int status;
    @Column(collection = ArrayList.class, element = Teacher.class, isJsonText = true)
    @JsonProperty("teachers")
    private List<Teacher> teachers;
    @Column
    @JsonProperty("title")
    private String title;
    @Column
    @JsonProperty("type")
    private int type;
    /**
     * Saved as a column but carries no JsonProperty name, unlike the fields around it.
     */
    @Column
    private long uid;
    /**
     * Like cloudUnitId, parsed from JSON but never saved as a column.
     */
    @JsonProperty("unit_id")
    private long unitId;
    /**
     * A nested UserLastView object, kept as JSON text in one column.
     */
    @Column(element = UserLastView.class, isJsonText = true)
    @JsonProperty("user_last_view")
    private UserLastView userLastView;
    @Column
    @JsonProperty("valid_date")
    private String validDate;
    @Column
    @JsonProperty("valid_days")
    private int validDays;
    @Column
    @JsonProperty("valid_type")
    private int validType;

    /**
     * Builds the platform course from this one: the title is copied, the numeric id becomes a
     * string (1024 gives "1024"), and the image URL comes from the last cover, so covers [a, b, c]
     * give c's URL.
     */
    public PlatformCourseInfo convertCourseInfo() {
        PlatformCourseInfo info = new PlatformCourseInfo();
        info.setTitle(getTitle());
        info.setCourseId(String.valueOf(getCourseId()));
        // The null check comes first so a course parsed without covers skips the image instead of
        // failing; the size check keeps get(size - 1) from reading index -1.
        if (getCovers() != null && !getCovers().isEmpty()) {
            info.setImageUrl(getCovers().get(getCovers().size() - 1).getUrl());
        }
        // The whole course rides along under TAG, so a screen that only receives the
        // PlatformCourseInfo can fetch this object back by that key.
        info.getExData().put(TAG, this);
        // The prepare page the course player shows for an exercise or exam resource.
        info.getExData().put(PlatformCourseInfo.BKEY_EXERCISE_CLASS, ExercisePrepareFragment.class);
        return info;
    }

    public String getAppTypeName() {
        return appTypeName;
    }

    public List<Integer> getBuyChapterIds() {
        return buyChapterIds;
    }

    public long getCloudUnitId() {
        return cloudUnitId;
    }

    public long getCourseId() {
        return courseId;
    }

    public List<EnrolmentsCourse.CourseCovers> getCovers() {
        return covers;
    }

    public String getDetails() {
        return details;
    }

    public int getEnrolmentCount() {
        return enrolmentCount;
    }

    public int getEnrolmentCountAppend() {
        return enrolmentCountAppend;
    }

    public int getEnrolmentCountLimit() {
        return enrolmentCountLimit;
    }

    public int getHours() {
        return hours;
    }

    public String getInfo() {
        return info;
    }

    public int getLiveType() {
        return liveType;
    }

    public PriceStrategy getPriceStrategy() {
        return priceStrategy;
    }

    public int getShowEnrolmentCount() {
        return showEnrolmentCount;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public List<Teacher> getTeachers() {
        return teachers;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public long getUnitId() {
        return unitId;
    }

    public UserLastView getUserLastView() {
        return userLastView;
    }

    public String getValidDate() {
        return validDate;
    }

    public int getValidDays() {
        return validDays;
    }

    public int getValidType() {
        return validType;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setAppTypeName(String appTypeName) {
        this.appTypeName = appTypeName;
    }

    public void setBuyChapterIds(List<Integer> buyChapterIds) {
        this.buyChapterIds = buyChapterIds;
    }

    public void setCloudUnitId(long cloudUnitId) {
        this.cloudUnitId = cloudUnitId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCovers(List<EnrolmentsCourse.CourseCovers> covers) {
        this.covers = covers;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setEnrolmentCount(int enrolmentCount) {
        this.enrolmentCount = enrolmentCount;
    }

    public void setEnrolmentCountAppend(int enrolmentCountAppend) {
        this.enrolmentCountAppend = enrolmentCountAppend;
    }

    public void setEnrolmentCountLimit(int enrolmentCountLimit) {
        this.enrolmentCountLimit = enrolmentCountLimit;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void setPriceStrategy(PriceStrategy priceStrategy) {
        this.priceStrategy = priceStrategy;
    }

    public void setShowEnrolmentCount(int showEnrolmentCount) {
        this.showEnrolmentCount = showEnrolmentCount;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTeachers(List<Teacher> teachers) {
        this.teachers = teachers;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public void setUserLastView(UserLastView userLastView) {
        this.userLastView = userLastView;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public void setValidDays(int validDays) {
        this.validDays = validDays;
    }

    public void setValidType(int validType) {
        this.validType = validType;
    }


}
