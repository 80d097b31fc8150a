/*
 * Mutable holder for one chapter or page entry: a timestamp, a title, and a document's name, page
 * number, id and type, each set through its own setter.
 */
package com.nd.android.lesson.model;

public class ChapterInfo {
    private int pageTimeStamp;
    private String pageTitle;
    private String docName;
    private int docPageNum;
    private int docId;
    private int docType;//文档类型
    
	public int getPageTimeStamp() {
		return pageTimeStamp;
	}
	public void setPageTimeStamp(int pageTimeStamp) {
		this.pageTimeStamp = pageTimeStamp;
	}
	
	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}
	public String getPageTitle() {
		return pageTitle;
	}
	public void setDocPageNum(int docPageNum) {
		this.docPageNum = docPageNum;
	}
	
	
	public void setDocName(String docName) {
		this.docName = docName;
	}
	public void setDocId(int docId) {
		this.docId = docId;
	}
	

	public void setDocType(int docType) {
		this.docType = docType;
	}
	/**
	 * This is the only way the document name, page number, id and type are read back, since those
	 * fields have no getters; a null title or name prints as null.
	 */
	@Override
	public String toString() {
		return "ChapterInfo [pageTimeStamp=" + pageTimeStamp + ", pageTitle="
				+ pageTitle + ", docName=" + docName + ", docPageNum="
				+ docPageNum + ", docId=" + docId + ", docType=" + docType + "]";
	}
    
    



}
