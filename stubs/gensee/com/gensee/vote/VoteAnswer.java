/*
 * Stand-in for the live-classroom vendor's vote answer option (its library is not served): its text
 * and whether this user chose it; the native core fills and reads it.
 */
package com.gensee.vote;

public class VoteAnswer {

    private String m_strId = "";
    private String m_strText = "";
    private boolean m_bChoose = false;

    public VoteAnswer cloneData() {
        VoteAnswer answer = new VoteAnswer();
        answer.m_strId = m_strId;
        answer.m_strText = m_strText;
        answer.m_bChoose = m_bChoose;
        return answer;
    }

    public String getM_strText() {
        return m_strText;
    }

    public boolean isM_bChoose() {
        return m_bChoose;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VoteAnswer)) {
            return false;
        }
        VoteAnswer other = (VoteAnswer) o;
        return m_bChoose == other.m_bChoose && m_strId.equals(other.m_strId) && m_strText.equals(other.m_strText);
    }

    @Override
    public int hashCode() {
        return m_strId.hashCode();
    }
}
