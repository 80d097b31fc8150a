package com.nd.hy.android.platform.course.view.common;

import java.util.List;

/**
 * A row of the study content list: its type, its data (a PlatformCatalog or a PlatformResource)
 * and title; a collapsible chapter keeps its rows in children while collapsed.
 */
public class CatalogItem<T> {

    private final ItemType itemType;
    private final T data;
    private final String title;
    private List<CatalogItem<?>> children;
    private boolean expanded = true;

    public CatalogItem(ItemType itemType, T data, String title) {
        this.itemType = itemType;
        this.data = data;
        this.title = title;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public T getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public List<CatalogItem<?>> getChildren() {
        return children;
    }

    public void setChildren(List<CatalogItem<?>> children) {
        this.children = children;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
