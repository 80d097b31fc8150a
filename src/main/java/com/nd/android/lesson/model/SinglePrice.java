/*
 * Jackson-bound pair holding an int price and an int resource id, read from the "price" and
 * "res_id" keys.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class SinglePrice implements Serializable  {

	@JsonProperty("price")
	private int price;
	
	@JsonProperty("res_id")
	private int resId;

	public int getPrice() {
		return price;
	}

	public int getResId() {
		return resId;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}
	
}
