/*
 * Serializable record of one page: its number, its title, and a URL part that the image adapter
 * appends to the document's URI to load the page.
 */
package com.nd.hy.android.reader.core.model;

import java.io.Serializable;

public class Page implements Serializable {

    private int mNumber;

    private String mTitle;

    private String mPageUrl;

    public int getNumber() {
        return mNumber;
    }

    public String getPageUrl() {
        return mPageUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setNumber(int number) {
        this.mNumber = number;
    }

    public void setPageUrl(String pageUrl) {
        this.mPageUrl = pageUrl;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }
}
