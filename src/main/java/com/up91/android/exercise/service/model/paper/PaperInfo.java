/*
 * Holds the question ids, score lists, part titles and a grouping of questions by part for a whole
 * paper, as plain fields with getters and setters and no JSON key names. Nothing here keeps the
 * four collections in step with one another.
 */
package com.up91.android.exercise.service.model.paper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 包含整张试卷的相关信息
 */
public class PaperInfo implements Serializable {

    private List<Integer> questionIds;

    /* 试卷资料*/
    private List<QuestionScore> questionScoreList;

    private List<String> paperPartTitle;

    /**
     * String keys, each mapping to a list of question ids; as a HashMap it does not keep insertion
     * order, while paperPartTitle is a separate ordered list.
     */
    private HashMap<String, List<Integer>> paperPartQuestionCategory;

    public HashMap<String, List<Integer>> getPaperPartQuestionCategory() {
        return paperPartQuestionCategory;
    }

    public List<String> getPaperPartTitle() {
        return paperPartTitle;
    }

    public List<Integer> getQuestionIds() {
        return questionIds;
    }

    public List<QuestionScore> getQuestionScoreList() {
        return questionScoreList;
    }

    public void setPaperPartQuestionCategory(
            HashMap<String, List<Integer>> paperPartQuestionCategory) {
        this.paperPartQuestionCategory = paperPartQuestionCategory;
    }

    public void setPaperPartTitle(List<String> paperPartTitle) {
        this.paperPartTitle = paperPartTitle;
    }

    public void setQuestionIds(List<Integer> questionIds) {
        this.questionIds = questionIds;
    }

    public void setQuestionScoreList(List<QuestionScore> questionScoreList) {
        this.questionScoreList = questionScoreList;
    }

}
