/*
 * Holds one exam entry as a serializable bean, together with the learner's course-hour progress
 * shown beside it. Begin and end times enter through setters that cut them down to a digit string
 * with formatTimeDigital. examDuration later reads those digits as epoch milliseconds and renders
 * them as a minute-precision range through DateFormatUtil. The other members are plain get/set
 * storage, including the per-course Hours list and the required and optional hour totals.
 */
package com.nd.hy.android.exercise.exam.data;

import com.nd.hy.android.exercise.exam.util.DateFormatUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 考试
 */
@Deprecated
public class ExamInfo implements Serializable {
    /**课时类型*/
    public static enum HourType{
        /**必修*/
        REQUIRED(1),
        /**选修*/
        OPTIONAL(2),
        /**当前课程*/
        CURRENTCOURSE(3);

        /**
         * Numeric code supplied by each constant: 1, 2 or 3.
         */
        private int type;

        private HourType(int type) {
            this.type = type;
        }
    }

    /**
     * 答题未通过（未考的状态）
     */
    public static final int EXAM_USER_STATUS_UN_JOIN = 0;

    /**
     * 答题未通过（考得比较差的状态）
     */
    public static final int EXAM_USER_STATUS_UN_PASS = 1;

    /**
     * 答案已审核通过
     */
    public static final int EXAM_USER_STATUS_PASS = 2;

    /**
     * 答案已提交等待审核状态
     */

    public static final int EXAM_USER_STATUS_WAIT_CORRECT = 3;

    /**
     * 是否展开课程
     */
    private boolean isExpanded = false;

    /**
     * 学习课程是否够学时
     */
    private boolean hasCourseHours;

    /**
     * 是否是课程考试
     */
    private boolean isCourseExam;

    /**
     * 课程的学时详情
     */
    private List<Hours> hoursDetail;

    /**
     * 考试ID
     */
    private int examId;

    /**
     * 考试类型 1.在线考试 2考前模拟 3课程详情考试
     */
    private int examType;

    /**
     * 测验考试?
     */
    private int targetExamId;

    /**
     * 用户答卷开始时间
     */
    private String beginTime;

    /**
     * 用户答卷结束时间
     */
    private String endTime;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 是否考过此试卷
     */
    private int userStatus;

    /**
     * 标题
     */
    private String title;

    /**
     * 假如是跳转到课程详情考试列表，则为课程ID
     */
    private int unitId;

    /**
     * 测验类课程ID
     */
    private String targetId;

    /**选修课总学时*/
    private float optionalTotal;
    /**选修课已学习学时*/
    private float optionalLearn;
    /**必修课总学时*/
    private float requireTotal;
    /**必修课已学习学时*/
    private float requireLearn;

    /**考试时间段*/
    public String examDuration(){
        // If either time is unset the result is an empty string rather than half a range.
        if (beginTime == null || endTime == null) {
            return "";
        }
        // Both fields must hold decimal digits by now, as setBeginTime and setEndTime leave them;
        // otherwise Long.valueOf throws NumberFormatException. For a begin value of
        // "1400000000000", the first half is that instant formatted as yyyy-MM-dd HH:mm in GMT+8,
        // and the two halves are joined with " - ".
        return DateFormatUtil.formatMinute(new Date(Long.valueOf(beginTime)))
                + " - "
                + DateFormatUtil.formatMinute(new Date(Long.valueOf(endTime)));

    }

    /**
     * For input of at least 19 characters, keeps the 13 characters at indexes 6 through 18;
     * shorter input is returned unchanged. A null argument throws NullPointerException from
     * length(). For an input such as "/Date(1400000000000+0800)/" (26 characters) the result is
     * "1400000000000".
     */
    public String formatTimeDigital(String timeStr) {
        timeStr = timeStr.length() >= 19 ? timeStr.substring(6, 19) : timeStr;
        return timeStr;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getExamId() {
        return examId;
    }

    public int getExamType() {
        return examType;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<Hours> getHoursDetail() {
        return hoursDetail;
    }

    public float getOptionalLearn() {
        return optionalLearn;
    }

    public float getOptionalTotal() {
        return optionalTotal;
    }

    public float getRequireLearn() {
        return requireLearn;
    }

    public float getRequireTotal() {
        return requireTotal;
    }

    public int getTargetExamId() {
        return targetExamId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    public int getUnitId() {
        return unitId;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public boolean isCourseExam() {
        return isCourseExam;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    /**
     * Reports the hasCourseHours flag, which changes only through setHasCourseHours.
     */
    public boolean isHasCourseHours() {
        return hasCourseHours;
    }

    /**
     * Stores the trimmed form, so getBeginTime returns the digits rather than what was passed in,
     * and a null argument throws here.
     */
    public void setBeginTime(String beginTime) {
        this.beginTime = formatTimeDigital(beginTime);
    }

    /**
     * Same trimming as setBeginTime; examDuration relies on both fields being in this form.
     */
    public void setEndTime(String endTime) {
        this.endTime = formatTimeDigital(endTime);
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public void setExamType(int examType) {
        this.examType = examType;
    }

    /**
     * Writes the same field as setIsExpanded, so either setter can be used.
     */
    public void setExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    public void setHasCourseHours(boolean hasCourseHours) {
        this.hasCourseHours = hasCourseHours;
    }

    public void setHoursDetail(List<Hours> hoursDetail) {
        this.hoursDetail = hoursDetail;
    }

    public void setIsCourseExam(boolean isCourseExam) {
        this.isCourseExam = isCourseExam;
    }

    /**
     * Alias of setExpanded.
     */
    public void setIsExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    public void setOptionalLearn(float optionalLearn) {
        this.optionalLearn = optionalLearn;
    }

    public void setOptionalTotal(float optionalTotal) {
        this.optionalTotal = optionalTotal;
    }

    public void setRequireLearn(float requireLearn) {
        this.requireLearn = requireLearn;
    }

    public void setRequireTotal(float requireTotal) {
        this.requireTotal = requireTotal;
    }

    public void setTargetExamId(int targetExamId) {
        this.targetExamId = targetExamId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

}
