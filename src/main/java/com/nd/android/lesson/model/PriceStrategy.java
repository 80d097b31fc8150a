/*
 * Holds the pricing of a course read from JSON through Jackson. It covers the original, sale,
 * single, minimum and maximum prices, the sale type and end date, and whether a package exists. It
 * also carries a nested share configuration and a list of per-item prices. No price is computed
 * here; every value comes from the payload.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.hermes.assist.model.ShareConfig;

import java.io.Serializable;
import java.util.List;

public class PriceStrategy implements Serializable {

    @JsonProperty("has_package")
    private boolean hasPackage;

    /**
     * maxPrice and minPrice come from separate keys and are stored independently of the other
     * prices.
     */
    @JsonProperty("max_price")
    private int maxPrice;

    @JsonProperty("min_price")
    private int minPrice;

    @JsonProperty("original_price")
    private int originalPrice;

    /**
     * The sale end date stays a raw string and is not parsed.
     */
    @JsonProperty("sale_end_date")
    private String saleEndDate;

    @JsonProperty("sale_price")
    private int salePrice;

    @JsonProperty("sale_type")
    private int saleType;

    @JsonProperty("share_config")
    private ShareConfig shareConfig;

    @JsonProperty("single_price")
    private int singlePrice;

    /**
     * A list of SinglePrice entries. It is null when the key is absent, so callers get null rather
     * than an empty list.
     */
    @JsonProperty("single_price_list")
    private List<SinglePrice> singlePriceList;

    public int getMaxPrice() {
        return maxPrice;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public String getSaleEndDate() {
        return saleEndDate;
    }

    public int getSalePrice() {
        return salePrice;
    }

    public int getSaleType() {
        return saleType;
    }

    public ShareConfig getShareConfig() {
        return shareConfig;
    }

    public int getSinglePrice() {
        return singlePrice;
    }

    public List<SinglePrice> getSinglePriceList() {
        return singlePriceList;
    }

    /**
     * Jackson binds has_package through the field annotation, while the getter uses the
     * isHasPackage name.
     */
    public boolean isHasPackage() {
        return hasPackage;
    }

    public void setHasPackage(boolean hasPackage) {
        this.hasPackage = hasPackage;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setSaleEndDate(String saleEndDate) {
        this.saleEndDate = saleEndDate;
    }

    public void setSalePrice(int salePrice) {
        this.salePrice = salePrice;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public void setShareConfig(ShareConfig shareConfig) {
        this.shareConfig = shareConfig;
    }

    public void setSinglePrice(int singlePrice) {
        this.singlePrice = singlePrice;
    }

    public void setSinglePriceList(List<SinglePrice> singlePriceList) {
        this.singlePriceList = singlePriceList;
    }

}
