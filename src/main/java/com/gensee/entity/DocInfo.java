/*
 * Holds a document's name, page count, id, type and page array. setPages keeps pageNum in step
 * with the array length.
 */
package com.gensee.entity;

import java.util.Arrays;
import java.util.List;

/**
 * 文档信息描述
 */
public class DocInfo {

    private String docName;
    /**
     * setPages overwrites this with the array length, but setPageNum can also set it on its own.
     */
    private int pageNum;
    private int docId;//新控件与app相关的
    private int type;//1.私有文档  2.公有文档
    private PageInfo[] pages;//新控件与app相关的

    public String getDocName() {
        return docName;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getDocId() {
        return docId;
    }

    public void setDocId(int docId) {
        this.docId = docId;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public List<PageInfo> getPages() {
       // Arrays.asList gives a fixed-size list backed by the array, so set writes through to
       // pages, while add or remove throws.
       return pages==null?null:Arrays.asList(pages);
    }

    public void setPages(PageInfo[] pages) {
        // A null array gives a count of 0; a three-element array sets pageNum to 3.
        this.pageNum = pages == null ? 0 : pages.length;
        this.pages = pages;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "DocInfo [docName=" + docName + ", pageNum=" + pageNum + ", docId=" + docId + ", type=" + type + ", pages=" + Arrays.toString(pages) + "]";
    }
}
