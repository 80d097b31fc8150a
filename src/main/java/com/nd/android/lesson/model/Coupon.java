/*
 * A user's coupon as read from JSON, with prices in integer hundredths and begin and end times as
 * strings. The show getters turn prices into display text and store it in fields. isExpired and
 * isTimeArrive compare the raw time strings against the session's server time on each call.
 * getBeginTime and getEndTime return reformatted dates, not the raw strings.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.hermes.assist.UserSession;
import com.nd.hy.android.hermes.assist.util.DateUtil;

import java.io.Serializable;
import java.text.DecimalFormat;

public class Coupon implements Serializable {

    /**
     * The JSON key id maps to userCouponId, while coupon_id maps to couponId.
     */
    @JsonProperty("id")
    private int userCouponId;

    @JsonProperty("coupon_id")
    private int couponId;

    @JsonProperty("price")
    private int price;

    @JsonProperty("title")
    private String title;

    @JsonProperty("remark")
    private String remark;

    @JsonProperty("limit_type")
    private int limitType;

    /**
     * Held in hundredths like price; getShowLimitPrice turns it into text.
     */
    @JsonProperty("limit_price")
    private int limitPrice;

    @JsonProperty("begin_time")
    private String beginTime;

    @JsonProperty("end_time")
    private String endTime;

    @JsonProperty("limit_count")
    private int limitCount;

    @JsonProperty("status")
    private int status;

    private boolean isExpired = false;

    private boolean isTimeArrive =true;

    /**
     * Overwritten by every getShowPrice call, so this initial text is never what that getter
     * returns; a price of 0 yields 0.
     */
    private String showPrice = "0.00";

    /**
     * getShowLimitPrice returns this unchanged while limitPrice is 0, unless setShowLimitPrice or
     * an earlier nonzero call replaced it.
     */
    private String showLimitPrice="0.0";


    public String getBeginTime() {
        // Parses the raw string and reformats it as yyyy-MM-dd, dropping any time of day.
        return DateUtil.format(DateUtil.parseDate(this.beginTime), "yyyy-MM-dd");
    }

    public int getCouponId() {
        return couponId;
    }

    public String getEndTime() {
        return DateUtil.format(DateUtil.parseDate(this.endTime), "yyyy-MM-dd");
    }

    public int getLimitCount() {
        return limitCount;
    }

    public int getLimitPrice() {
        return limitPrice;
    }

    public int getLimitType() {
        return limitType;
    }

    public int getPrice() {
        return price;
    }

    /**
     * 备注
     */
    public String getRemark() {
        return remark;
    }

    public String getShowLimitPrice() {
        int limitPrice = this.getLimitPrice();

        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        // A limit of 0 keeps the stored text; any other value replaces it, so 5000 becomes 50.
        if (limitPrice != 0) {
            showLimitPrice = decimalFormat.format(limitPrice * 1.0 / 100);
        }
        return showLimitPrice;
    }

    public String getShowPrice (){
        int price = this.getPrice();

        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        // Recomputed on each call: 1990 becomes 19.9.
        showPrice = decimalFormat.format(price * 1.0 / 100);

        return showPrice;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getUserCouponId() {
        return userCouponId;
    }

    /***
     * 根据优惠券的结束时间判定是否过期
     */
    public boolean isExpired() {
        // An end time equal to the server time already counts as expired.
        long serverTime = UserSession.getInstance().getServerTime();
        long endTemp = DateUtil.toMillis(endTime);
        if (endTemp  <= serverTime) {
            return true;
        }
        return false;
    }

    /***
     * 根据优惠券的开始时间判定是否已到使用时间
     */
    public boolean isTimeArrive() {
        // A begin time equal to the server time counts as started.
        long serverTime = UserSession.getInstance().getServerTime();
        long beginTemp = DateUtil.toMillis(beginTime);
        if (beginTemp  <= serverTime) {
            return true;
        }
        return false;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIsExpired(boolean isExpired) {
        this.isExpired = isExpired;
    }

    public void setIsTimeArrive(boolean isTimeArrive) {
        this.isTimeArrive = isTimeArrive;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public void setLimitPrice(int limitPrice) {
        this.limitPrice = limitPrice;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShowLimitPrice(String showLimitPrice) {
        this.showLimitPrice = showLimitPrice;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserCouponId(int userCouponId) {
        this.userCouponId = userCouponId;
    }
}
