/*
 * A serializable node of a course catalog tree. Each node holds its id, title, index, depth level,
 * child catalogs and the resources directly under it, plus an expand flag for display. Extra data
 * sits in an ExtendData that Jackson skips because of JsonIgnore.
 */
package com.nd.hy.android.platform.course.view.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.List;

public class PlatformCatalog implements Serializable {

    private String catalogId;
    private String title;
    private int index;
    /**
     * Null until set; nothing here creates an empty list, so callers must check before iterating.
     */
    private List<PlatformCatalog> children;
    /**
     * Only the resources directly in this catalog; those in children sit in the child nodes.
     */
    private List<PlatformResource> platformResources;

    @JsonIgnore
    private ExtendData exData = new ExtendData();

    /**
     * Set from outside; it is not derived from the node's position in the tree.
     */
    private int level;

    /**
     * New catalogs start expanded.
     */
    private boolean expand = true;

    public String getCatalogId() {
        return catalogId;
    }

    public List<PlatformCatalog> getChildren() {
        return children;
    }

    public ExtendData getExData() {
        return exData;
    }

    public int getIndex() {
        return index;
    }

    public int getLevel() {
        return level;
    }

    public List<PlatformResource> getPlatformResources() {
        return platformResources;
    }

    public String getTitle() {
        return title;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    /**
     * 子目录
     */
    public void setChildren(List<PlatformCatalog> children) {
        this.children = children;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPlatformResources(List<PlatformResource> platformResources) {
        this.platformResources = platformResources;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
