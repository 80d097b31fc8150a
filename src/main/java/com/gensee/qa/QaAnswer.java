/*
 * Holds one answer to a question: its id, text, owner name, owner id and time, each read and
 * written through plain accessors. QaQuestion keeps these in its answer list, and builds a fresh
 * one as a blank placeholder when it has none.
 */
package com.gensee.qa;

public class QaAnswer
{
	private String strAnswerId;
	private String strAnswerContent;
	private String strAnswerOwnerName;
	private long llAnswerOwnerId;
	private long dwAnswerTime;
	
	/**
	 * Strings start empty and numbers at zero, so a placeholder answer reads as blank rather than
	 * null.
	 */
	public QaAnswer()
	{
		super();
		this.llAnswerOwnerId = 0;
		this.dwAnswerTime = 0;
		strAnswerId = "";
		strAnswerContent = "";
		strAnswerOwnerName = "";
	}

	public long getDwAnswerTime()
	{
		return dwAnswerTime;
	}

	public long getLlAnswerOwnerId()
	{
		return llAnswerOwnerId;
	}

	public String getStrAnswerContent()
	{
		return strAnswerContent;
	}

	public String getStrAnswerId()
	{
		return strAnswerId;
	}

	public String getStrAnswerOwnerName()
	{
		return strAnswerOwnerName;
	}

	public void setDwAnswerTime(long dwAnswerTime)
	{
		this.dwAnswerTime = dwAnswerTime;
	}

	public void setLlAnswerOwnerId(long llAnswerOwnerId)
	{
		this.llAnswerOwnerId = llAnswerOwnerId;
	}

	public void setStrAnswerContent(String strAnswerContent)
	{
		this.strAnswerContent = strAnswerContent;
	}

	public void setStrAnswerId(String strAnswerId)
	{
		this.strAnswerId = strAnswerId;
	}

	public void setStrAnswerOwnerName(String strAnswerOwnerName)
	{
		this.strAnswerOwnerName = strAnswerOwnerName;
	}

	@Override
	public String toString()
	{
		// Prints all five fields; a question's toString uses this when it prints its answer list.
		return "QaAnswer [strAnswerId=" + strAnswerId + ", strAnswerContent="
				+ strAnswerContent + ", strAnswerOwnerName="
				+ strAnswerOwnerName + ", llAnswerOwnerId=" + llAnswerOwnerId
				+ ", dwAnswerTime=" + dwAnswerTime + "]";
	}	
}
