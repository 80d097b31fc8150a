/*
 * Carries what a purchase screen needs about one course: its price strategy and type, the chapters
 * already bought, its id, title and cover URL, the chapter list and the chapter chosen to buy. The
 * static factory builds it from a CourseInfo and a root Chapter. getTotalChapterPrice adds up the
 * chapter prices again on each call, so it follows any change made to the list through
 * setChapters.
 */
package com.nd.android.lesson.model;

import java.io.Serializable;
import java.util.List;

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
     * Has no setter and no meaning of its own: getTotalChapterPrice resets and refills it every
     * time.
     */
    private int totalChapterPrice;
    private int type;

    /**
     * What the course header's buy dialog and the detail page's buy page start from: the course
     * with the chapters of its root chapter, the one of currentBuyId picked (0 for none).
     */
    public static CoursePayInfo of(CourseInfo course, Chapter root, long currentBuyId) {
        final CoursePayInfo payInfo = new CoursePayInfo();
        payInfo.setPriceStrategy(course.getPriceStrategy());
        payInfo.setType(course.getType());
        payInfo.setBuyChapterIds(course.getBuyChapterIds());
        payInfo.setCourseId(course.getCourseId());
        // The chapter list comes from the root chapter, not from the course, so the root must not
        // be null.
        payInfo.setChapters(root.getSimplizeChapterList());
        payInfo.setCourseTitle(course.getTitle());
        // The course must have at least one cover: a null or empty cover list throws here, before
        // the pay info is returned.
        payInfo.setCourseUrl(course.getCovers().get(0).getUrl());
        // Without a price strategy, hasPackage stays at its default, false.
        if (course.getPriceStrategy() != null) {
            payInfo.setHasPackage(course.getPriceStrategy().isHasPackage());
        }
        payInfo.setCurrentBuyId(currentBuyId);
        return payInfo;
    }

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
     * Sums Chapter.getPrice over the chapter list, in the same units those prices use; chapters
     * priced 100 and 250 give 350, and a null or empty list gives 0.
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
