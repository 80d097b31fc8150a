/*
 * An order-history entry read from JSON, with amounts as integer hundredths that the getters turn
 * into display strings. getSignedAmount and getShowCouponAmount rebuild their stored string fields
 * on every call, and formatUpdateTime falls back to the creation time.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.hermes.assist.util.DateUtil;

import java.io.Serializable;
import java.text.DecimalFormat;

public class ConsumptionDetail implements Serializable {
    @JsonProperty("order_id")
    private String orderId;
    @JsonProperty("res_title")
    private String resTitle; // 课程的名字
    @JsonProperty("amount")
    private int amount; // 订单总金额
    @JsonProperty("amount_coupon")
    private int amountCoupon; // 优惠金额
    @JsonProperty("create_time")
    private String createTime; // 创建时间
    @JsonProperty("update_time")
    private String updateTime; // 更新时间
    @JsonProperty("user_coupon_id")
    private int userCouponId; // 优惠券id
    @JsonProperty("user_coupon_title")
    private String userCouponTitle; // 优惠券名字
    @JsonProperty("flow_type")
    private int flowType; // 消费还是退款（0或1）

    private String signedAmount; // 有正负号的实际支付金额
    private String showCouponAmount; // 显示优惠金额

    public String getOrderId() {
        return orderId;
    }

    public String getResTitle() {
        return resTitle;
    }

    public int getAmount() {
        return amount;
    }

    public int getAmountCoupon() {
        return amountCoupon;
    }

    /**
     * When updateTime is null it is overwritten with createTime, so the entry keeps that value
     * from then on; the result is reformatted as yyyy-MM-dd HH:mm:ss.
     */
    public String formatUpdateTime() {
        if (null == this.updateTime) {
            this.updateTime = this.createTime;
        }
        return DateUtil.format(DateUtil.parseDate(this.updateTime), "yyyy-MM-dd HH:mm:ss");
    }

    public int getUserCouponId() {
        return userCouponId;
    }

    public String getUserCouponTitle() {
        return userCouponTitle;
    }

    public int getFlowType() {
        return flowType;
    }

    public String getSignedAmount() {
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        // The amount paid is the total minus the coupon, floored at 0. Example: amount 1050 and
        // coupon 300 give 750, which formats as 7.5 because ##.## drops trailing zeros, then +7.5
        // for flowType 0.
        int temp = this.getAmount() - this.getAmountCoupon();
        if (temp < 0) {
            temp = 0;
        }
        signedAmount = decimalFormat.format(temp * 1.0 / 100);
        // Only flowType 0 gets a plus sign; any other value gets a minus.
        if (this.getFlowType() == 0) {
            signedAmount = "+" + signedAmount;
        } else {
            signedAmount = "-" + signedAmount;
        }
        return signedAmount;
    }

    public String getShowCouponAmount() {
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        // The coupon amount alone, not clamped: 300 shows as 3 and 1250 as 12.5.
        showCouponAmount = decimalFormat.format(this.getAmountCoupon() * 1.0 / 100);
        return showCouponAmount;
    }
}
