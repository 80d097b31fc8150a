/*
 * Request body carrying one coupon number, set by the constructor and written by Jackson under
 * coupon_code.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CouponCode implements Serializable {
    @JsonProperty("coupon_code")
    private String couponCode; // 优惠券号

    public CouponCode(String couponCode) {
        this.couponCode = couponCode;
    }
}
