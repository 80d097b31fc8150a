/*
 * Stand-in for the live-classroom vendor's vote question (its library is not served): its text and
 * answer options; the native core fills and reads it.
 */
package com.gensee.vote;

import java.util.ArrayList;
import java.util.List;

public class VoteQuestion {

    private String m_strId = "";
    private String m_strText = "";
    private List<VoteAnswer> m_answers = new ArrayList<VoteAnswer>();

    public VoteQuestion cloneData() {
        VoteQuestion question = new VoteQuestion();
        question.m_strId = m_strId;
        question.m_strText = m_strText;
        for (VoteAnswer answer : m_answers) {
            question.m_answers.add(answer.cloneData());
        }
        return question;
    }

    /**
     * Whether this user chose any of the options.
     */
    public boolean haveAnswer() {
        for (VoteAnswer answer : m_answers) {
            if (answer.isM_bChoose()) {
                return true;
            }
        }
        return false;
    }

    public String getM_strText() {
        return m_strText;
    }

    public List<VoteAnswer> getM_answers() {
        return m_answers;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VoteQuestion)) {
            return false;
        }
        VoteQuestion other = (VoteQuestion) o;
        return m_strId.equals(other.m_strId) && m_strText.equals(other.m_strText) && m_answers.equals(other.m_answers);
    }

    @Override
    public int hashCode() {
        return m_strId.hashCode();
    }
}
