/*
 * Serializable description of an opened document: its title, base URI, format type, current page
 * and an ordered list of pages. The constructor sets the type to UNKNOWN, the URI to empty, the
 * page list to an empty list and the current page to 0. A caller then fills in the type, URI and
 * pages, and the image renderer joins the URI with each page's URL.
 */
package com.nd.hy.android.reader.core.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Document implements Serializable {

    private String mTitle;

    private int mCurPage;

    private String mDocUri;

    private Type mDocType;

    private String mId;

    private List<Page> mPageList;

    public static final int DEFAULT_CURRENT_PAGE = 0;

    public Document(String title) {
        this.mDocType = Type.UNKNOWN;
        this.mDocUri = "";
        this.mPageList = new ArrayList<Page>();
        this.mCurPage = DEFAULT_CURRENT_PAGE;
        this.mTitle = title;
    }

    /**
     * Appends pages in call order and returns this, so calls can be chained; the pager adapter
     * reads pages by that order's index.
     */
    public Document addPage(Page page) {
        mPageList.add(page);
        return this;
    }

    public int getCurPage() {
        return mCurPage;
    }

    public Type getDocType() {
        return mDocType;
    }

    public String getDocUri() {
        return mDocUri;
    }

    public String getId() {
        // Builds the id lazily as the URI followed by the title when none is set or it is empty,
        // then caches it. For example, URI "a/" and title "b" give "a/b". Later setDocUri or
        // setTitle calls do not change an id that is already cached.
        if (TextUtils.isEmpty(mId)) {
            mId = mDocUri + mTitle;
        }
        return mId;
    }

    /**
     * Returns the stored list itself, so changes made through it are what the renderer's data
     * source counts.
     */
    public List<Page> getPageList() {
        return mPageList;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setCurPage(int curPage) {
        this.mCurPage = curPage;
    }

    public void setDocType(Type docType) {
        this.mDocType = docType;
    }

    public void setDocUri(String docUri) {
        this.mDocUri = docUri;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setPageList(List<Page> pageList) {
        this.mPageList = pageList;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public static enum Type implements Serializable {
        PDF, HTML, IMAGE, UNKNOWN
    }
}
