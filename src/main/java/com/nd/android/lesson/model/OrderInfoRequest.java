/*
 * Forms the body of an order request that Jackson writes out as JSON, with each field sent under
 * the snake_case key in its annotation. It gathers the buyer, the resource and its sub ids, the
 * amounts, a coupon, an address and a payment channel. Every value is filled through a setter.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class OrderInfoRequest implements Serializable {

    /**
     * Values for payChannel. The field starts as ALIPAY_CHANNEL, so a request that never calls
     * setPayChannel sends that value.
     */
    public static final String ALIPAY_CHANNEL = "alipay";

    public static final String WEIXIN_CHANNEL = "weixin";

    /**
     * Sent as the nested object user_pay_address, alongside the separate numeric user_address_id.
     */
    @JsonProperty("user_pay_address")
    private AddressInfo addressInfo;

    @JsonProperty("amount")
    private int amount;
    //账号余额总计
    @JsonProperty("amount_coin")
    private int amountCoin;
    //礼金余额总计
    @JsonProperty("amount_gift")
    private int amountGift;
    /**
     * platCode has a setter but no getter; the field annotation alone is enough for Jackson to
     * include it in the JSON.
     */
    @JsonProperty("plat_code")
    private long platCode;

    @JsonProperty("pay_channel")
    private String payChannel = ALIPAY_CHANNEL;

    @JsonProperty("platform")
    private int platForm;

    @JsonProperty("res_id")
    private long resId;

    /**
     * Sub ids go out as a list of Long, while OrderInfoResponse reads them back as Integer.
     */
    @JsonProperty("res_sub_ids")
    private List<Long> resSubIds;

    @JsonProperty("res_type")
    private int resType;

    @JsonProperty("user_address_id")
    private long userAddressId;

    /**
     * user_coupon_id is a primitive int, so 0 is sent when no coupon id is set.
     */
    @JsonProperty("user_coupon_id")
    private int userCouponId;

    @JsonProperty("user_id")
    private long userId;

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public int getAmount() {
        return amount;
    }

    public int getAmountCoin() {
        return amountCoin;
    }

    public int getAmountGift() {
        return amountGift;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public int getPlatForm() {
        return platForm;
    }

    public long getResId() {
        return resId;
    }

    public List<Long> getResSubIds() {
        return resSubIds;
    }

    public int getResType() {
        return resType;
    }

    public long getUserAddressId() {
        return userAddressId;
    }

    public int getUserCouponId() {
        return userCouponId;
    }

    public long getUserId() {
        return userId;
    }

    public void setAddressInfo(AddressInfo address) {
        this.addressInfo = address;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAmountCoin(int amountCoin) {
        this.amountCoin = amountCoin;
    }

    public void setAmountGift(int amountGift) {
        this.amountGift = amountGift;
    }

    public void setPayChannel(String type) {
        this.payChannel = type;
    }

    public void setPlatCode(long platCode) {
        this.platCode = platCode;
    }

    public void setPlatForm(int platForm) {
        this.platForm = platForm;
    }

    public void setResId(long resId) {
        this.resId = resId;
    }

    public void setResSubIds(List<Long> resSubIds) {
        this.resSubIds = resSubIds;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public void setUserAddressId(long userAddressId) {
        this.userAddressId = userAddressId;
    }

    public void setUserCouponId(int userCouponId) {
        this.userCouponId = userCouponId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
