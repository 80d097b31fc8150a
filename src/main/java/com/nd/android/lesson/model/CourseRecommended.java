/*
 * One recommended course as parsed from JSON, with three display strings worked out on demand: a
 * logo URL from the first cover, and an original and a discount price formatted from the price
 * strategy. The strategy's amounts are divided by 100 and printed through nf. Each of those
 * getters writes its result into a backing field and returns the field, so when the input gives
 * nothing new the last value stays, starting from null, "-1" and "免费" (free). Nothing here is
 * persisted; the class is only Serializable.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class CourseRecommended implements Serializable {

    @JsonProperty("app_type")
    private int appType;
    @JsonProperty("app_type_name")
    private String appTypeName;
    @JsonProperty("cloud_unit_id")
    private int cloudUnitId;
    @JsonProperty("covers")
    private List<EnrolmentsCourse.CourseCovers> coverList;
    @JsonProperty("create_time")
    private String createTime;

    @JsonProperty("details")
    private String details;
    @JsonProperty("enrolment_count")
    private int enrolmentCount;
    @JsonProperty("enrolment_count_append")
    private int enrolmentCountAppend;
    @JsonProperty("enrolment_count_limit")
    private int enrolmentCountLimit;
    @JsonProperty("hours")
    private int hours;
    @JsonProperty("id")
    private long id;
    @JsonProperty("info")
    private String info;
    @JsonProperty("live_type")
    private int liveType;
    @JsonProperty("price_strategy")
    private PriceStrategy priceStrategy;
    @JsonProperty("show_enrolment_count")
    private int showEnrolmentCount;
    @JsonProperty("sort")
    private int sort;
    @JsonProperty("status")
    private int status;
    @JsonProperty("title")
    private String title;
    @JsonProperty("unit_id")
    private int unitId;
    @JsonProperty("valid_date")
    private String validDate;
    @JsonProperty("valid_days")
    private int validDays;
    @JsonProperty("valid_type")
    private int validType;
    /**
     * Stays null until getLogoImgUrl finds a non-null first cover.
     */
    private String logoImgUrl = null;
    /**
     * "-1" is kept as the answer when there is no price strategy or its original price is -1.
     */
    private String originalPrice = "-1";
    /**
     * Returned as is when there is no price strategy or its maximum price is 0, so such a course
     * reads as free.
     */
    private String discountPrice = "免费";

    public int getAppType() {
        return appType;
    }

    public String getAppTypeName() {
        return appTypeName;
    }

    public int getCloudUnitId() {
        return cloudUnitId;
    }

    public List<EnrolmentsCourse.CourseCovers> getCoverList() {
        return coverList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDetails() {
        return details;
    }

    /**
     * Sold-out comes first: when the enrolment limit equals the enrolment count the result is
     * "已售罄" (sold out), whatever the price. A course whose limit and count are both 0 also lands
     * here.
     */
    public String getDiscountPrice() {
        if (getEnrolmentCountLimit() == getEnrolmentCount()) {
            // 已报满
            discountPrice = "已售罄";
        } else {
            priceStrategy = getPriceStrategy();
            // A maximum price of 0 counts as free and leaves the previous discountPrice in place.
            if (priceStrategy != null && priceStrategy.getMaxPrice() != 0) {
                // Sale type 1 shows the fixed sale price alone, so 1990 becomes "19.9".
                if (priceStrategy.getSaleType() == 1) {
                    // 显示固定售价
                    discountPrice = nf.format(priceStrategy.getSalePrice() * 1.0 / 100);
                } else {
                    // Otherwise equal bounds give one price and different ones a "min-max" range,
                    // e.g. 500 and 1250 give "5-12.5".
                    if (priceStrategy.getMaxPrice() == priceStrategy.getMinPrice()) {
                        discountPrice = nf.format(priceStrategy.getMaxPrice() * 1.0 / 100);
                    } else {
                        String maxPrice = nf.format(priceStrategy.getMaxPrice() * 1.0 / 100);
                        String minPrice = nf.format(priceStrategy.getMinPrice() * 1.0 / 100);
                        discountPrice = minPrice + "-" + maxPrice;
                    }
                }
            }
        }
        return discountPrice;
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

    public long getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public int getLiveType() {
        return liveType;
    }

    /**
     * Takes the URL of the first cover when the list has a non-null first entry; otherwise it
     * returns whatever was set or found before.
     */
    public String getLogoImgUrl() {
        coverList = getCoverList();
        if (coverList != null && coverList.size() > 0 && coverList.get(0) != null) {
            logoImgUrl = coverList.get(0).getUrl();
        }
        return logoImgUrl;
    }

    /**
     * Formats the strategy's original price, e.g. 9900 becomes "99"; a price of -1, or no
     * strategy, returns the stored value.
     */
    public String getOriginalPrice() {
        priceStrategy = getPriceStrategy();
        if (priceStrategy != null && priceStrategy.getOriginalPrice() != -1) {
            originalPrice = nf.format(priceStrategy.getOriginalPrice() * 1.0 / 100);
        }
        return originalPrice;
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

    public String getTitle() {
        return title;
    }

    public int getUnitId() {
        return unitId;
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

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setAppTypeName(String appTypeName) {
        this.appTypeName = appTypeName;
    }

    public void setCloudUnitId(int cloudUnitId) {
        this.cloudUnitId = cloudUnitId;
    }

    public void setCoverList(List<EnrolmentsCourse.CourseCovers> coverList) {
        this.coverList = coverList;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    /**
     * A value set here only survives the next getDiscountPrice call when the course is not full
     * and has no strategy or a maximum price of 0; otherwise the getter overwrites it.
     */
    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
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

    public void setId(long id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void setLogoImgUrl(String logoImgUrl) {
        this.logoImgUrl = logoImgUrl;
    }

    /**
     * Likewise overwritten by getOriginalPrice whenever a strategy with an original price other
     * than -1 is present.
     */
    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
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

    /**
     * Pattern "##.##" prints at most two decimals and drops trailing zeros: 19.99 stays "19.99",
     * 10.0 prints "10", and longer fractions round to two places. It is an instance field, set up
     * before any getter can run even though it is declared last.
     */
    NumberFormat nf = new DecimalFormat("##.##");

}
