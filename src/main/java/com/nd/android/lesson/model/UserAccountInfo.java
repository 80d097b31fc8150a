/*
 * Serializable holder for an account balance, a coupon price and a user coupon id, all int. Unlike
 * the other models, it has no JsonProperty annotations.
 */
package com.nd.android.lesson.model;

import java.io.Serializable;

public class UserAccountInfo implements Serializable{

	private int balance;
	
	private int couponPrice;
	
	private int userCouponId;
	
	public int getBalance() {
		return balance;
	}

	public int getCouponPrice() {
		return couponPrice;
	}

	public int getUserCouponId() {
		return userCouponId;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public void setCouponPrice(int couponPrice) {
		this.couponPrice = couponPrice;
	}

	public void setUserCouponId(int userCouponId) {
		this.userCouponId = userCouponId;
	}
	
}
