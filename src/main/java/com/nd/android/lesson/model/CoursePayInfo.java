package com.nd.android.lesson.model;

import java.io.Serializable;
import java.util.List;

/**
 * Purchase data for a course and its chapters. It has no JSON names and is not a database model,
 * so its fields are filled through setters.
 */
public class CoursePayInfo implements Serializable {

    private List<Integer> buyChapterIds;
    private List<Chapter> chapters;
    private long courseId;
    private String courseTitle;
    private String courseUrl;
    private long currentBuyId;
    private boolean hasPackage;
    private PriceStrategy priceStrategy;
    /**
     * Has no setter. The getter recomputes it from chapters on every call.
     */
    private int totalChapterPrice;
    private int type;

    public List<Integer> getBuyChapterIds() {
        return buyChapterIds;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    public long getCurrentBuyId() {
        return currentBuyId;
    }

    public PriceStrategy getPriceStrategy() {
        return priceStrategy;
    }

    /**
     * Sums the chapter prices again on each call and overwrites the field. Chapters priced 100 and
     * 250 give 350. A null or empty chapter list gives 0.
     */
    public int getTotalChapterPrice() {
        totalChapterPrice = 0;
        if (getChapters() != null && getChapters().size() > 0) {
            for (Chapter chapter : getChapters()) {
                totalChapterPrice += chapter.getPrice();
            }
        }
        return totalChapterPrice;
    }

    public int getType() {
        return type;
    }

    public boolean isHasPackage() {
        return hasPackage;
    }

    public void setBuyChapterIds(List<Integer> buyChapterIds) {
        this.buyChapterIds = buyChapterIds;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setCourseUrl(String courseUrl) {
        this.courseUrl = courseUrl;
    }

    public void setCurrentBuyId(long currentBuyId) {
        this.currentBuyId = currentBuyId;
    }

    public void setHasPackage(boolean hasPackage) {
        this.hasPackage = hasPackage;
    }

    public void setPriceStrategy(PriceStrategy priceStrategy) {
        this.priceStrategy = priceStrategy;
    }

    public void setType(int type) {
        this.type = type;
    }

}
