/*
 * Receives an order returned as JSON and bound by Jackson, field by field, under the snake_case
 * keys in its annotations. It reports the order's two identifiers, its status, and the payment
 * channel and type. It also holds the amount together with the coin, coupon and gift amounts, the
 * bought resource with its sub ids, and the buyer. All values are plain data behind getters and
 * setters, with no logic of their own.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class OrderInfoResponse implements Serializable {

    /**
     * amount_coupon appears here but not in OrderInfoRequest, which sends a coupon id instead.
     */
    @JsonProperty("amount")
    private int amount;

    @JsonProperty("amount_coin")
    private int amountCoin;

    @JsonProperty("amount_coupon")
    private int amountCoupon;

    @JsonProperty("amount_gift")
    private int amountGift;

    /**
     * create_time and update_time stay raw strings; nothing here parses them.
     */
    @JsonProperty("create_time")
    private String createTime;

    /**
     * Two identifiers arrive, the numeric id and the string order_id. They are kept apart, and
     * neither is derived from the other.
     */
    @JsonProperty("id")
    private int id;

    @JsonProperty("order_id")
    private String orderId;

    /**
     * The JSON key status fills orderStatus; this class defines none of its codes.
     */
    @JsonProperty("status")
    private int orderStatus;

    /**
     * Unlike in OrderInfoRequest, payChannel here has no default and stays null if the key is
     * absent.
     */
    @JsonProperty("pay_channel")
    private String payChannel;

    @JsonProperty("pay_type")
    private int payType;

    @JsonProperty("platform")
    private int platForm;

    @JsonProperty("remark")
    private String remark;

    /**
     * resId is an int here, while OrderInfoRequest sends it as a long.
     */
    @JsonProperty("res_id")
    private int resId;

    /**
     * Sub ids are read as Integer, unlike the Long list in OrderInfoRequest.
     */
    @JsonProperty("res_sub_ids")
    private List<Integer> resSubIds;

    @JsonProperty("res_type")
    private int resType;

    @JsonProperty("update_time")
    private String updateTime;

    @JsonProperty("user_coupon_id")
    private int userCouponId;

    @JsonProperty("user_id")
    private long userId;

    public int getAmount() {
        return amount;
    }

    public int getAmountCoin() {
        return amountCoin;
    }

    public int getAmountCoupon() {
        return amountCoupon;
    }

    public int getAmountGift() {
        return amountGift;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public int getPayType() {
        return payType;
    }

    public int getPlatForm() {
        return platForm;
    }

    public String getRemark() {
        return remark;
    }

    public int getResId() {
        return resId;
    }

    public List<Integer> getResSubIds() {
        return resSubIds;
    }

    public int getResType() {
        return resType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUserCouponId() {
        return userCouponId;
    }

    public long getUserId() {
        return userId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAmountCoin(int amountCoin) {
        this.amountCoin = amountCoin;
    }

    public void setAmountCoupon(int amountCoupon) {
        this.amountCoupon = amountCoupon;
    }

    public void setAmountGift(int amountGift) {
        this.amountGift = amountGift;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPlatForm(int platForm) {
        this.platForm = platForm;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setResSubIds(List<Integer> resSubIds) {
        this.resSubIds = resSubIds;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserCouponId(int userCouponId) {
        this.userCouponId = userCouponId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
