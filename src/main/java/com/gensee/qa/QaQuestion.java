/*
 * Models one question with its author, serial number, time, published and pushed flags, tagged
 * user, a voice-tag bit mask and the list of its answers. Answers can be appended, or the whole
 * list swapped, and getLatestAnswer reads the last one. The mask is read through three bit tests.
 * Equality and hashing rest on the question id alone, so two copies of the same question with
 * different contents compare equal.
 */
package com.gensee.qa;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QaQuestion
{
	private String strQuestionId;
	private String strQuestionContent;
	private String strQuestionOwnerName;
	private long llQuestionOwnerId;
	private int dwQuestionSerialNumber;
	private long dwQuestionTime;
	private boolean bPublished;
	private boolean bPushed;

	private long llTaggedUser;
	private String strTaggedUserName;
	private byte m_bTaggedAudio;/* 语音标签位掩码 */
	/*
	 * 0x00：问题没语音标签 0x01：提问时带了语音标签，如果客户端收到此值，在回复此问题时，应该采用语音
	 * 0x02：问题已用语音回复过，如果客户端收到此值，提示用语音回复
	 * 0x04：问题当前正在用语音回复 0x08: 保留
	 */
	private List<QaAnswer> qaAnswerList = new ArrayList<QaAnswer>();

	public QaQuestion()
	{
		super();
		this.llQuestionOwnerId = 0;
		this.dwQuestionSerialNumber = 0;
		this.dwQuestionTime = 0;
		this.bPublished = false;
		this.bPushed = false;
		this.m_bTaggedAudio = 0;
		this.llTaggedUser = 0;
		this.strQuestionContent = "";
		this.strQuestionOwnerName = "";
		// strTaggedUserName is not set here, so it stays null until set, unlike the other strings,
		// which start empty.
		this.strQuestionId = "";
	}

	public int getDwQuestionSerialNumber()
	{
		return dwQuestionSerialNumber;
	}

	public long getDwQuestionTime()
	{
		return dwQuestionTime;
	}

	/**
	 * Answers are kept in the order they were added, so the last element is the latest; with an
	 * empty list a new blank QaAnswer is returned instead of null.
	 */
	public QaAnswer getLatestAnswer()
	{
		if (qaAnswerList.size() > 0)
		{
			return qaAnswerList.get(qaAnswerList.size() - 1);
		}

		return new QaAnswer();
	}

	public long getLlQuestionOwnerId()
	{
		return llQuestionOwnerId;
	}

	public long getLlTaggedUser()
	{
		return llTaggedUser;
	}

	/**
	 * Returns the live list, so changes the caller makes alter this question's answers.
	 */
	public List<QaAnswer> getQaAnswerList()
	{
		return qaAnswerList;
	}

	public String getStrQuestionContent()
	{
		return strQuestionContent;
	}

	public String getStrQuestionId()
	{
		return strQuestionId;
	}

	public String getStrQuestionOwnerName()
	{
		return strQuestionOwnerName;
	}

	public String getStrTaggedUserName()
	{
		return strTaggedUserName;
	}

	public byte getTaggedAudio()
	{
		return m_bTaggedAudio;
	}

	public boolean isbPublished()
	{
		return bPublished;
	}

	public boolean isbPushed()
	{
		return bPushed;
	}

	public boolean isRepliedByVoice()
	{
		// Tests bit 0x02 of the mask; for a mask of 0x03, this and isReplyByVoice are true while
		// isNowReplyingByVoice is false.
		return (m_bTaggedAudio & 0x02) == 0x02;
	}

	public boolean isReplyByVoice()
	{
		return (m_bTaggedAudio & 0x01) == 0x01;
	}

	public void setArrayQaAnswers(QaAnswer[] qaAnswer)
	{
		// Appends to the existing answers rather than replacing them, so calling twice with the
		// same array duplicates entries; a null array throws NullPointerException from
		// Arrays.asList.
		qaAnswerList.addAll(Arrays.asList(qaAnswer));
	}

	public void setDwQuestionSerialNumber(int dwQuestionSerialNumber)
	{
		this.dwQuestionSerialNumber = dwQuestionSerialNumber;
	}

	public void setDwQuestionTime(long dwQuestionTime)
	{
		this.dwQuestionTime = dwQuestionTime;
	}

	public void setLlQuestionOwnerId(long llQuestionOwnerId)
	{
		this.llQuestionOwnerId = llQuestionOwnerId;
	}

	public void setLlTaggedUser(long llTaggedUser)
	{
		this.llTaggedUser = llTaggedUser;
	}

	/**
	 * @param mTaggedAudio
	 *            the mTaggedAudio to set
	 */
	public void setM_bTaggedAudio(byte mTaggedAudio)
	{
		m_bTaggedAudio = mTaggedAudio;
	}

	public void setQaAnswerList(List<QaAnswer> qaAnswerList)
	{
		// Stores the given list itself, so later appends through setArrayQaAnswers also change the
		// caller's list.
		this.qaAnswerList = qaAnswerList;
	}

	public void setStrQuestionContent(String strQuestionContent)
	{
		this.strQuestionContent = strQuestionContent;
	}

	public void setStrQuestionId(String strQuestionId)
	{
		this.strQuestionId = strQuestionId;
	}

	public void setStrQuestionOwnerName(String strQuestionOwnerName)
	{
		this.strQuestionOwnerName = strQuestionOwnerName;
	}

	public void setStrTaggedUserName(String strTaggedUserName)
	{
		this.strTaggedUserName = strTaggedUserName;
	}

	public void setbPublished(boolean bPublished)
	{
		this.bPublished = bPublished;
	}

	public void setbPushed(boolean bPushed)
	{
		this.bPushed = bPushed;
	}

	@Override
	public String toString()
	{
		return "QaQuestion [strQuestionId=" + strQuestionId
				+ ", strQuestionContent=" + strQuestionContent
				+ ", strQuestionOwnerName=" + strQuestionOwnerName
				+ ", llQuestionOwnerId=" + llQuestionOwnerId
				+ ", dwQuestionSerialNumber=" + dwQuestionSerialNumber
				+ ", dwQuestionTime=" + dwQuestionTime + ", bPublished="
				+ bPublished + ", bPushed=" + bPushed + ", llTaggedUser="
				+ llTaggedUser + ", strTaggedUserName=" + strTaggedUserName
				+ ", m_bTaggedAudio=" + m_bTaggedAudio + ", qaAnswerList="
				+ qaAnswerList + "]";
	}

	/**
	 * @return 问题当前是否正在用语音回复
	 */
	public boolean isNowReplyingByVoice()
	{
		return (m_bTaggedAudio & 0x04) == 0x04;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		QaQuestion other = (QaQuestion) obj;
		// Two null ids compare equal; otherwise the ids are compared with String.equals.
		if (strQuestionId == null)
		{
			if (other.strQuestionId != null)
				return false;
		} else if (!strQuestionId.equals(other.strQuestionId))
			return false;
		return true;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Hashes only the id so that it agrees with equals: a null id gives 31 * 1 + 0 = 31.
		result = prime * result
				+ ((strQuestionId == null) ? 0 : strQuestionId.hashCode());
		return result;
	}

}
