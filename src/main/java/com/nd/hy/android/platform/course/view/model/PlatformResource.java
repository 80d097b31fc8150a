/*
 * A serializable description of one study resource: its id, titles, position, owning catalog,
 * length, study status, type and whether another resource follows it. formatLength turns the
 * length into display text according to the type. exData carries extras that stay out of JSON.
 */
package com.nd.hy.android.platform.course.view.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.nd.hy.android.video.engine.util.TimeUtil;

import java.io.Serializable;

public class PlatformResource implements Serializable{

    private String resourceId;
    private String title;
    private String subTitle;
    private String parentTitle;
    private int index;
    private String catalogId;
    /**
     * How it is read depends on type. formatLength formats it as a duration only for VIDEO and
     * prints it as a bare number otherwise.
     */
    private long length;
    private ResourceStatus status;
    private ResourceType type;
    /**
     * Stored as given; nothing here checks it against the catalog.
     */
    private boolean hasNextResource;

    @JsonIgnore
    private ExtendData exData = new ExtendData();

    public String formatLength() {
        String result;
        // A switch on a null enum throws NullPointerException, so type must be set before this is
        // called. For example, DOCUMENT with length 12 gives "12", while VIDEO passes the length
        // to TimeUtil.formatDuration with false.
        switch (type) {
            case VIDEO:
                result = TimeUtil.formatDuration(length, false);
                break;
            default:
                result = String.valueOf(length);
                break;
        }
        return result;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public ExtendData getExData() {
        return exData;
    }

    public int getIndex() {
        return index;
    }

    public long getLength() {
        return length;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    public String getResourceId() {
        return resourceId;
    }

    public ResourceStatus getStatus() {
        return status;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public ResourceType getType() {
        return type;
    }

    public boolean isHasNextResource() {
        return hasNextResource;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public void setExData(ExtendData exData) {
        this.exData = exData;
    }

    public void setHasNextResource(boolean hasNextResource) {
        this.hasNextResource = hasNextResource;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setStatus(ResourceStatus status) {
        this.status = status;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(ResourceType type) {
        this.type = type;
    }
}
