/*
 * Stores a fill-in answer as groups, where each group lists its blank indexes and one string per
 * blank. The same shape holds both the standard answer and a user's answer: the Question
 * constructor copies the standard answer's groups with blank strings. Lookups find the group
 * containing a blank index and act on the matching slot; scoring accepts any string of that group.
 */
package com.nd.up91.module.exercise.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 完形填空答案
 * 存在多个空只有一个答案 [eg: 2-3]
 */
public class CompletionAnswer implements Serializable{
    /** 子题的标准答案 */
    private List<SubCompletionAnswer> mComAnswerList = new ArrayList<SubCompletionAnswer>();

    public CompletionAnswer() {
    }

    /**
     * Builds an empty user answer shaped like the standard one. For example, groups with indexes
     * [2,3] and [5] become groups with answers ["",""] and [""]. If the question has no completion
     * answer, the list stays empty.
     */
    public CompletionAnswer(Question question){
        CompletionAnswer strA = question.getStdAnswer().getCompletionAnswer();
        if (null == strA) {
            return;
        }

        for (SubCompletionAnswer ca : strA.mComAnswerList) {
            int size = ca.mIndexs.size();
            List<String> listAnswer = new ArrayList<String>();
            for (int i=0; i < size; i++) {
                listAnswer.add("");
            }
            this.mComAnswerList.add(new SubCompletionAnswer(ca.mIndexs, listAnswer));
        }
    }

    public void addSubCompletionAnswer(List<Integer> lIndexs, List<String> lAnswers){
        SubCompletionAnswer sa = new SubCompletionAnswer(lIndexs, lAnswers);
        mComAnswerList.add(sa);
    }

    /**
     * 获取字符串形式的所有子题的答案
     * @return
     */
    public String getAnswer(){
        // Concatenates every slot in group order with no separator, so groups ["a","b"] and ["c"]
        // give "abc"; groups with a null answer list are skipped.
        StringBuffer strBuffer = new StringBuffer();
        for (SubCompletionAnswer cAnswer : mComAnswerList) {
            List<String> sListAnswers = cAnswer.mAnswers;
            if (null == sListAnswers) {
                continue;
            }

            for (String s : sListAnswers) {
                strBuffer.append(s);
            }
        }
        return strBuffer.toString();
    }

    /**
     * 根据index，获取所在子题的答案
     * @param indexNum
     * @return
     */
    public String getAnswerByIndex(final int indexNum){
        // Returns the string at the position of the first matching index; for example, index 3 in
        // group [2,3] reads answer slot 1. An unknown index gives "".
        for (SubCompletionAnswer cAnswer : mComAnswerList) {
            List<Integer> sListIndex = cAnswer.mIndexs;
            if (null == sListIndex ) {
                continue;
            }

            int iPos = 0;
            for (int i : sListIndex) {
                if (indexNum == i) {
                    return (null == cAnswer.mAnswers) ? "" : cAnswer.mAnswers.get(iPos);
                }
                iPos++;
            }
        }
        return "";
    }

    /**
     * Writes to every group that contains the index, not just the first one.
     */
    public boolean setAnswerByIndex(final int index, final String strAnswer){
        for (SubCompletionAnswer cAnswer : mComAnswerList) {
            List<Integer> sListIndex = cAnswer.mIndexs;
            if (null == sListIndex ) {
                continue;
            }

            int iPos = 0;
            for (int i : sListIndex) {
                if (index == i) {
                    cAnswer.mAnswers.set(iPos, strAnswer);
                }
                iPos ++;
            }

        }
        return true;
    }

    /**
     * 返回用户答案正确情况
     * @param indexNum
     * @param strAnswer
     * @return
     */
    public boolean userAnswerResult(final int indexNum, final String strAnswer){
        // Only the first group containing the index is checked, and the answer passes if it equals
        // any string in that group. For example, with group [2,3] holding ["x","y"], index 3 with
        // "x" gives true. An unknown index gives false.
        for (SubCompletionAnswer cAnswer : mComAnswerList) {
            List<Integer> sListIndex = cAnswer.mIndexs;
            if (null == sListIndex ) {
                continue;
            }

            int iPos = 0;
            for (int i : sListIndex) {
                if (indexNum == i) {
                    for (String s : cAnswer.mAnswers) {
                        if (strAnswer.equals(s)) {
                            return true;
                        }
                    }
                    return false;
                }
                iPos ++;
            }

        }
        return false;
    }

    /**
     * 获取完形填空答案个数（空格个数），多个空代表着一个答案总位数
     * @return
     */
    public int getFillAnswerCount(){
        int iCount = 0;
        for (SubCompletionAnswer cAnswer : mComAnswerList) {
            // Counts blanks rather than groups, so groups [2,3] and [5] give 3.
            iCount = cAnswer.mIndexs.size() + iCount;
        }
        return iCount;
    }

    /**
     * 子题的标准答案信息
     */
    class SubCompletionAnswer implements Serializable{
        /** 保存该答案所在位置 */
        private List<Integer> mIndexs = new ArrayList<Integer>();
        /** 保存该答案 */
        private List<String>  mAnswers = new ArrayList<String>();

        /**
         * This non-static inner class keeps a reference to its enclosing CompletionAnswer.
         */
        SubCompletionAnswer(List<Integer> lIndexs, List<String> lAnswers){
            if (lIndexs.size() > lAnswers.size()) {
            }
            // Elements are copied with addAll, so later changes to the caller's lists do not reach
            // this group.
            mIndexs.addAll(lIndexs);
            mAnswers.addAll(lAnswers);
        }
    }
}
