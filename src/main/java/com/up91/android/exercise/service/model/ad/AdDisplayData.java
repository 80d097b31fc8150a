/*
 * Plain serializable holder for one ad ready to show: an image address, a link, two URL lists,
 * optional HTML and a reported flag. AdResDealResult keeps a list of these and loads each
 * getAdUrl() image, and AdImageLoadCallback removes an entry when its adUrl equals the URI of a
 * failed load.
 */
package com.up91.android.exercise.service.model.ad;

import java.io.Serializable;
import java.util.List;

public class AdDisplayData implements Serializable {

    /**
     * Must be non-null and match the loader's URI exactly once loading starts, because the failure
     * callback calls equals on it to find entries to drop.
     */
    private String adUrl;//图片地址
    private String adLink;//跳转链接
    private boolean hasReportDisplay;//是否上报过显示数据
    /**
     * Both lists are stored by reference; the setters do not copy them.
     */
    private List<String> clickUrlList;
    private List<String> displayUrlList;
    /**
     * Nothing in the loading path reads this; it is carried alongside the image data.
     */
    private String htmlContent;

    public String getAdLink() {
        return adLink;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public List<String> getClickUrlList() {
        return clickUrlList;
    }

    public List<String> getDisplayUrlList() {
        return displayUrlList;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public boolean isHasReportDisplay() {
        return hasReportDisplay;
    }

    public void setAdLink(final String adLink) {
        this.adLink = adLink;
    }

    public void setAdUrl(final String adUrl) {
        this.adUrl = adUrl;
    }

    public void setClickUrlList(final List<String> clickUrlList) {
        this.clickUrlList = clickUrlList;
    }

    public void setDisplayUrlList(final List<String> displayUrlList) {
        this.displayUrlList = displayUrlList;
    }

    public void setHasReportDisplay(final boolean hasReportDisplay) {
        this.hasReportDisplay = hasReportDisplay;
    }

    public void setHtmlContent(final String htmlContent) {
        this.htmlContent = htmlContent;
    }
}
