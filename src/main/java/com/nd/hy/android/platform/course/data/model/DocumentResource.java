/*
 * Jackson-bound description of a document: its identity, status, page count and page size, display
 * settings, and the lists of files, hosts and link attachments. Each @JsonProperty field takes the
 * JSON key of the same name, and the accessors only read or replace a field, with no checks or
 * copies. Integer fields stay null when a key is missing, so callers must check them before
 * unboxing.
 */
package com.nd.hy.android.platform.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class DocumentResource {

    @JsonProperty
    private Integer             appId;
    @JsonProperty
    private Integer             documentType;
    /**
     * Each element maps to DocFileItem; the list itself is returned and replaced as is, so changes
     * made through the getter's result affect this object.
     */
    @JsonProperty
    private List<DocFileItem>   files;
    @JsonProperty
    private List<String>        hosts;
    /**
     * Raw List, unlike files: Jackson does not map its elements to any model class, so JSON
     * objects arrive as maps and each element needs a cast.
     */
    @JsonProperty
    private List                linkAttachments;
    @JsonProperty
    private Integer             pageCount;
    /**
     * Page height and width are separate boxed values; either may be null, so a size or aspect
     * ratio can only be derived once both are checked.
     */
    @JsonProperty
    private Integer             pageHeight;
    @JsonProperty
    private Integer             pageWidth;
    @JsonProperty
    private String              playFormat;
    @JsonProperty
    private String              resourceGuid;
    /**
     * Kept as the raw number from JSON; no constants in this class give its values meaning.
     */
    @JsonProperty
    private Integer             resourceStatus;
    @JsonProperty
    private String              showType;
    @JsonProperty
    private String              sourceFileName;
    @JsonProperty
    private String              title;

    public Integer getAppId() {
        return appId;
    }

    public Integer getDocumentType() {
        return documentType;
    }

    public List<DocFileItem> getFiles() {
        return files;
    }

    public List<String> getHosts() {
        return hosts;
    }

    public List getLinkAttachments() {
        return linkAttachments;
    }

    public Integer getPageCount() {
        return pageCount;
    }

    public Integer getPageHeight() {
        return pageHeight;
    }

    public Integer getPageWidth() {
        return pageWidth;
    }

    public String getPlayFormat() {
        return playFormat;
    }

    public String getResourceGuid() {
        return resourceGuid;
    }

    public Integer getResourceStatus() {
        return resourceStatus;
    }

    public String getShowType() {
        return showType;
    }

    public String getSourceFileName() {
        return sourceFileName;
    }

    public String getTitle() {
        return title;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public void setDocumentType(Integer documentType) {
        this.documentType = documentType;
    }

    public void setFiles(List<DocFileItem> files) {
        this.files = files;
    }

    public void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }

    public void setLinkAttachments(List linkAttachments) {
        this.linkAttachments = linkAttachments;
    }

    public void setPageCount(Integer pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageHeight(Integer pageHeight) {
        this.pageHeight = pageHeight;
    }

    public void setPageWidth(Integer pageWidth) {
        this.pageWidth = pageWidth;
    }

    public void setPlayFormat(String playFormat) {
        this.playFormat = playFormat;
    }

    public void setResourceGuid(String resourceGuid) {
        this.resourceGuid = resourceGuid;
    }

    public void setResourceStatus(Integer resourceStatus) {
        this.resourceStatus = resourceStatus;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setSourceFileName(String sourceFileName) {
        this.sourceFileName = sourceFileName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
