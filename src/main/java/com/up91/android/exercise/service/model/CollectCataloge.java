/*
 * A catalog tree node read by Jackson from CatalogId, CatalogTitle, TotalCount and HasChild, with
 * other fields for tree position, expansion state, child lists, background style and a mark
 * result. Unlike AnswerSpreadData, it does not override equals or hashCode, so nodes compare by
 * identity. The leaf test and the next title both read nodeLevelData, not children.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class CollectCataloge implements Serializable {
    
    @JsonProperty("CatalogId")
    private int catalogId;

    @JsonProperty("CatalogTitle")
    private String title;

    /**
     * Holds the JSON TotalCount and is exposed through getCount and setCount.
     */
    @JsonProperty("TotalCount")
    private int count;
    /**
     * 是否可展开
     */
    @JsonProperty("HasChild")
    private boolean expandAble;

    /**
     * 展开/收缩状态
     */
    private boolean isExpanded;

    private int level;

    private int topParentId;

    private int parentId;

    /**
     * Kept apart from nodeLevelData; isLastKnowledge and getNextKnowledgeTitle ignore this list.
     */
    private List<CollectCataloge> children;

    /**
     * 展开时子节点数据集合
     */
    private List<CollectCataloge> nodeLevelData;

    private String nextKnowledgeTitle;

    /**
     * 背景样式
     */
    private int backgroupType;
    
    private int markResult;

    /**
     * Copies only the id and title; count, expansion, children and markResult keep their values.
     */
    public void cloneData(CollectCataloge item) {
        setCatalogId(item.getCatalogId());
        setTitle(item.getTitle());
    }
    
    public int getBackgroupType() {
        return backgroupType;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public List<CollectCataloge> getChildren() {
        return children;
    }

    public int getCount() {
        return count;
    }

    public int getLevel() {
        return level;
    }

    public int getMarkResult() {
        return markResult;
    }

    /**
     * 获取下一级知识点的标题
     * */
    public String getNextKnowledgeTitle(){
        // Returns null when nodeLevelData is unset or empty, otherwise the title of its first
        // node.
        List<CollectCataloge> list = getNodeLevelData();
        if ( list != null && list.size() > 0 ) {
            return list.get(0).getTitle();
        }
        return null;
    }

    public List<CollectCataloge> getNodeLevelData() {
        return nodeLevelData;
    }

    public int getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public int getTopParentId() {
        return topParentId;
    }

    public boolean isExpandAble() {
        return expandAble;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    /**
     * 是否是末级知识点
     */
    public boolean isLastKnowledge(){
        // True when nodeLevelData is null or empty, even if expandAble is set.
        List<CollectCataloge> list = getNodeLevelData();
        return list == null || list.size() <= 0;
    }

    public void setBackgroupType(int backgroupType) {
        this.backgroupType = backgroupType;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setChildren(List<CollectCataloge> children) {
        this.children = children;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExpandAble(boolean expandAble) {
        this.expandAble = expandAble;
    }

    public void setIsExpanded(boolean arg) {
        this.isExpanded = arg;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMarkResult(int markResult) {
        this.markResult = markResult;
    }

    public void setNodeLevelData(List<CollectCataloge> arg) {
        this.nodeLevelData = arg;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopParentId(int topParentId) {
        this.topParentId = topParentId;
    }
}
