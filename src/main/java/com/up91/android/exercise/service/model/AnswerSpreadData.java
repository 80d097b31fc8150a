/*
 * A node of a per-catalog answer statistics tree. Jackson fills the capitalised JSON fields,
 * including nested Children, while the other fields hold tree position, background style,
 * expansion and loading state. Equality and hash use catalogId alone, so nodes with the same
 * catalog match in sets, maps and list lookups even when their counts differ. Count getters clamp
 * negative values to zero, and updateData refreshes the answered counts from another copy of the
 * node.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class AnswerSpreadData implements Serializable {
    
    /**
     * This is the only field used by equals and hashCode, so changing it on an object already held
     * in a HashSet or HashMap makes it unreachable there.
     */
    @JsonProperty("CatalogId")
    private int catalogId;
    
    @JsonProperty("Title")
    private String title;
    
    @JsonProperty("TotalCount")
    private int totalCount;
    
    /** 作答数 */
    @JsonProperty("AnswerCount")
    private int answerCount;
    
    /** 作答正确数 */
    @JsonProperty("AnswerRightCount")
    private int answerRightCount;
    
    @JsonProperty("MarkCount")
    private int markcount;
    
    @JsonProperty("NoteCount")
    private int notecount;
    
    @JsonProperty("SmartErrorCount")
    private int smartErrorCount;
    
    /**
     * 是否可展开
     */
    @JsonProperty("HasChild")
    private boolean expandAble;
    
    /**
     * Child nodes as parsed from JSON. isLastKnowledge and getNextKnowledgeTitle read
     * nodeLevelData, not this list.
     */
    @JsonProperty("Children")
    private List<AnswerSpreadData> children;
    
    private int answerModle;
    
    /**
     * 背景样式
     */
    private int backgroupType;
    
    private int topParentId;

    private int bankId;
    
    /**
     * 展开/收缩状态
     */
    private boolean isExpanded;

    private int level;

    private int parentId;

    /**
     * 展开时子节点数据集合
     */
    private List<AnswerSpreadData> nodeLevelData;

    /**
     * 下一级节点数据
     */
    private AnswerSpreadData nextNode;

    private String nextKnowledgeTitle;

    private boolean isLastNote;

    /**
     * 数据处理中
     */
    private boolean isloading;

    /**
     * Copies the id, title, total, answered and right counts from item; mark, note and error
     * counts, children and display state keep their values. Because this method is protected,
     * outside callers use cloneData.
     */
    protected void clone(AnswerSpreadData item) {
        setCatalogId(item.getCatalogId());
        setTitle(item.getTitle());
        setTotalCount(item.getTotalCount());
        setAnswerCount(item.getAnswerCount());
        setAnswerRightCount(item.getAnswerRightCount());
    }
    
    public void cloneData(AnswerSpreadData item) {
        clone(item);
    }

    @Override
    public int hashCode() {
        // Returns catalogId directly, consistent with equals.
        return catalogId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass is compared, a subclass instance never equals a plain AnswerSpreadData
        // that has the same catalogId.
        if (o == null || getClass() != o.getClass()) return false;

        AnswerSpreadData that = (AnswerSpreadData) o;

        if (catalogId != that.catalogId) return false;

        return true;
    }

    /**
     * Only the two answer counts are refreshed; the total and the other counts keep their old
     * values.
     */
    public void updateData(AnswerSpreadData item) {
        // 作答数
        setAnswerCount(item.getAnswerCount());

        // 作答正确数
        setAnswerRightCount(item.getAnswerRightCount());
    }
    
    /**
     * 获取下一级知识点的标题
     * */
    public String getNextKnowledgeTitle(){
        // Takes the title of the first node in nodeLevelData, and returns null when that list is
        // unset or empty.
        List<AnswerSpreadData> list = getNodeLevelData();
        if ( list != null && list.size() > 0 ) {
            return list.get(0).getTitle();
        }
        return null;
    }

    /**
     * 是否是末级知识点
     */
    public boolean isLastKnowledge(){
        // True while nodeLevelData is null or empty, so a node whose level data was never set also
        // counts as last, whatever expandAble says.
        List<AnswerSpreadData> list = getNodeLevelData();
        return list == null || list.size() <= 0;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public int getAnswerModle() {
        return answerModle;
    }

    public int getAnswerRightCount() {
        return answerRightCount;
    }

    public int getBackgroupType() {
        return backgroupType;
    }

    public int getBankId() {
        return bankId;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public List<AnswerSpreadData> getChildren() {
        return children;
    }

    public int getLevel() {
        return level;
    }

    public int getMarkcount() {
        // A negative value is written back as 0 on first read, e.g. -1 becomes 0 and stays 0;
        // getNotecount and getSmartErrorCount clamp the same way.
        if (markcount < 0) {
            markcount = 0;
        }
        return markcount;
    }

    public AnswerSpreadData getNextNode() {
        return nextNode;
    }

    public List<AnswerSpreadData> getNodeLevelData() {
        return nodeLevelData;
    }

    public int getNotecount() {
        if (notecount < 0) {
            notecount = 0;
        }
        return notecount;
    }

    public int getParentId() {
        return parentId;
    }

    public int getSmartErrorCount() {
        if (smartErrorCount < 0) {
            smartErrorCount = 0;
        }
        return smartErrorCount;
    }

    public String getTitle() {
        return title;
    }

    public int getTopParentId() {
        return topParentId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * 获取未完成题目数
     */
    public int getUnDoneCount() {

        // There is no clamp here: total 20 with 15 answered gives 5, and an answered count larger
        // than the total gives a negative result.
        return getTotalCount() - getAnswerCount();
    }

    public boolean isExpandAble() {
        return expandAble;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public boolean isLastNote() {
        return isLastNote;
    }

    public boolean isloading() {
        return isloading;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public void setAnswerModle(int answerModle) {
        this.answerModle = answerModle;
    }

    public void setAnswerRightCount(int answerRightCount) {
        this.answerRightCount = answerRightCount;
    }

    public void setBackgroupType(int backgroupType) {
        this.backgroupType = backgroupType;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setChildren(List<AnswerSpreadData> children) {
        this.children = children;
    }

    public void setExpandAble(boolean expandAble) {
        this.expandAble = expandAble;
    }

    public void setIsExpanded(boolean arg) {
        this.isExpanded = arg;
    }

    public void setIsLastNote(boolean arg) {
        this.isLastNote = arg;
    }

    public void setIsloading(boolean arg) {
        this.isloading = arg;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMarkcount(int markcount) {
        this.markcount = markcount;
    }

    public void setNextNode(AnswerSpreadData nextNode) {
        this.nextNode = nextNode;
    }

    public void setNodeLevelData(List<AnswerSpreadData> arg) {
        this.nodeLevelData = arg;
    }

    public void setNotecount(int notecount) {
        this.notecount = notecount;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setSmartErrorCount(int smartErrorCount) {
        this.smartErrorCount = smartErrorCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopParentId(int topParentId) {
        this.topParentId = topParentId;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
