/*
 * A node in a tree of knowledge points for wrong questions. Jackson fills the annotated fields
 * from the CatalogId, Title, TotalCount, Spread, Children and HasChild keys. The remaining fields
 * (parentId, level, isExpanded, backgroupType, isLastNode, nodeLevelData, type, topParentId) have
 * no JSON key, so they hold view state that callers set through the setters. Identity rests on
 * catalogId alone: equals and hashCode compare nothing else, so two nodes with the same catalogId
 * but different titles or progress count as the same key in sets and maps. nodeLevelData decides
 * both getNextKnowledgeTitle and isLastKnowledge.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class ErrowQuestionKnowledge implements Serializable {

    /**
     * 章节 ID
     */
    @JsonProperty("CatalogId")
    private int catalogId;
    /**
     * 标题
     */
    @JsonProperty("Title")
    private String title;

    /**
     * 错题总数
     */
    @JsonProperty("TotalCount")
    private int totalCount;

    /**
     * 当前错题消灭进度
     */
    @JsonProperty("Spread")
    private List<Spread> spread;

    /**
     * 下级知识点
     */
    @JsonProperty("Children")
    private List<ErrowQuestionKnowledge> children;

    /**
     * 是否有子节点
     */
    @JsonProperty("HasChild")
    private boolean expandAble;

    /**
     * 父节点ID
     */
    private int parentId;

    /**
     * 层级
     */
    private int level;

    /**
     * 是否有展开子节点
     */
    private boolean isExpanded;

    /**
     * 背景色
     */
    private int backgroupType;

    /**
     * 是否是最后一个知识点
     */
    private boolean isLastNode;

    /**
     * 包含子节点的知识点
     */
    private List<ErrowQuestionKnowledge> nodeLevelData;

    /**
     * 当前知识点的 type
     */
    private int type;

    private int topParentId;
    /**
     * Jackson creates instances through this no-argument constructor and then assigns the
     * annotated fields.
     */
    public ErrowQuestionKnowledge() {

    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<Spread> getSpread() {
        return spread;
    }

    public void setSpread(List<Spread> spread) {
        this.spread = spread;
    }

    public List<ErrowQuestionKnowledge> getChildren() {
        return children;
    }

    public void setChildren(List<ErrowQuestionKnowledge> children) {
        this.children = children;
    }

    public boolean isExpandAble() {
        return expandAble;
    }

    public void setExpandAble(boolean expandAble) {
        this.expandAble = expandAble;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setIsExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    public int getBackgroupType() {
        return backgroupType;
    }

    public void setBackgroupType(int backgroupType) {
        this.backgroupType = backgroupType;
    }

    public boolean isLastNode() {
        return isLastNode;
    }

    public void setIsLastNode(boolean isLastNode) {
        this.isLastNode = isLastNode;
    }

    public List<ErrowQuestionKnowledge> getNodeLevelData() {
        return nodeLevelData;
    }

    public void setNodeLevelData(List<ErrowQuestionKnowledge> nodeLevelData) {
        this.nodeLevelData = nodeLevelData;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTopParentId() {
        return topParentId;
    }

    public void setTopParentId(int topParentId) {
        this.topParentId = topParentId;
    }

    /**
     * Gives the title of the first entry in nodeLevelData, so a list [A, B] yields A's title; a
     * null or empty list yields null.
     */
    public String getNextKnowledgeTitle() {
        List<ErrowQuestionKnowledge> nodeLevelData = getNodeLevelData();
        if (nodeLevelData != null && nodeLevelData.size() > 0) {
            return nodeLevelData.get(0).getTitle();
        }
        return null;
    }
    /**
     * True exactly when nodeLevelData is null or empty, which is the same case in which
     * getNextKnowledgeTitle returns null.
     */
    public boolean isLastKnowledge() {
        List<ErrowQuestionKnowledge> nodeLevelData = getNodeLevelData();
        if (nodeLevelData == null || nodeLevelData.size() <= 0){
            return true;
        }
        return false;
    }

    /**
     * Copies only catalogId, type and title from the argument and leaves spread, children and all
     * tree-state fields as they were. Because equals compares catalogId, this node equals the
     * source afterwards. A null argument throws NullPointerException.
     */
    public void cloneData(ErrowQuestionKnowledge errowQuestionKnowledge){
        setCatalogId(errowQuestionKnowledge.getCatalogId());
        setType(errowQuestionKnowledge.getType());
        setTitle(errowQuestionKnowledge.getTitle());
    }
    /**
     * 更新数据
     * @param errowQuestionKnowledge
     */
    public void updateData(ErrowQuestionKnowledge errowQuestionKnowledge) {
        // Stores the argument's list reference itself, so both nodes then hold the same list
        // object and a change to it shows in both.
        setSpread(errowQuestionKnowledge.getSpread());
    }


    /**
     * Returning catalogId directly keeps hashCode consistent with equals, which compares only that
     * field.
     */
    @Override
    public int hashCode() {
        return catalogId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Comparing getClass means an instance of a subclass is never equal to an instance of this
        // class, even when the catalogIds match.
        if (obj == null || getClass() != obj.getClass())
            return false;

        ErrowQuestionKnowledge that = (ErrowQuestionKnowledge) obj;
        return catalogId == that.catalogId;
    }
}
