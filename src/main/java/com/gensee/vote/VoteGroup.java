/*
 * Holds the state of one vote group: its questions, the ids of users who submitted, and the owner,
 * id, text and type. It also holds the force, publish, publish-result and deadline flags.
 * VoteEventImpl reads the flags to pick a callback and matches groups by id when caching.
 * cloneData, isEqual and the answer checks walk the question list and rely on VoteQuestion for
 * per-question copying, equality and answer state. isVoteSubmmit compares the submitter ids with
 * the current room user.
 */
package com.gensee.vote;

import com.gensee.room.RTRoom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 投票组实体
 */

public class VoteGroup {
	
	private String type = VoteGroupType.VOTE_GROUP_STANDAR;//投票类型，默认为普通投票
	private List<VoteQuestion> m_questions = new ArrayList<VoteQuestion>();//问题组
	/**
	 * Starts as an empty array, so the submit check and cloneData work before any users are set.
	 */
	private long[]m_users = {};//提交过投票的人的id
	private long m_owner = 0;//投票发起者 
	private boolean m_bForce = false;//是否为强制投票
	private boolean m_bPublish = false;//是否已经发布
	private boolean m_bPublishResult = false;//是否已经发布结果
	private boolean m_bDeadline = false;//是否已经过投票的截至时间
	private String m_strId = "";//投票id
	private String m_strText = "";//投票说明
	
	
	
	
	
	  /** 投票类型 **/
    public static final class VoteGroupType {
        public static final String VOTE_GROUP_STANDAR = "STANDAR";
        public static final String VOTE_GROUP_OTHER = "OTHER";
    }

	public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public VoteGroup(){
    }
	
	
	
	/**
	 * The copy gets its own question list, filled through each question's cloneData, and its own
	 * users array copied element by element. Strings are shared, since they are immutable.
	 */
	public VoteGroup cloneData() {
		VoteGroup vote = new VoteGroup() ;
		vote.m_bDeadline = this.m_bDeadline ;
		vote.m_bForce = this.m_bForce ;
		vote.m_bPublish = this.m_bPublish ;
		vote.m_bPublishResult = this.m_bPublishResult ;
		vote.m_owner = this.m_owner;
		for(int i = 0 ; i < m_questions.size() ; ++i) {
		    vote.m_questions.add(m_questions.get(i).cloneData()) ;
		}
		vote.m_strId = this.m_strId ;
		vote.m_strText = this.m_strText ;
		vote.m_users = new long[this.m_users.length];
		for(int i = 0 ; i < this.m_users.length; ++i) {
			vote.m_users[i] = this.m_users[i] ;
		}
        vote.type = this.type ;
		return vote;
	}
	/**
	 * Returns a new array on each call, unlike getM_questions, which hands out the live list.
	 */
	public Object [] getArrayQuestions(){
		return m_questions.toArray();
	}
	public long getM_owner() {
		return m_owner;
	}
	public List<VoteQuestion> getM_questions() {
		return m_questions;
	}
	public String getM_strId() {
		return m_strId;
	}
	public String getM_strText() {
		return m_strText;
	}
	public long[] getM_users() {
		return m_users;
	}
	
	/*
	 * 每个问题是否答了个        
	 */
	public boolean haveAllAnswer(){
		// With no questions the loop never runs and the result is true.
		for(int i = 0 ; i< m_questions.size() ; ++i){
			if(!m_questions.get(i).haveAnswer()){
				return false;
			}
		}
		return true;
	}
	/*
	 * 所有的问题中，是否答了某一个
	 */
	public boolean haveAnswer() {
		// The opposite holds on an empty list: no questions gives false.
		boolean isAnswer = false;//默认没有回答
		for(int i = 0 ; i< m_questions.size() ; i++){
			if(m_questions.get(i).haveAnswer()){
				isAnswer = true;
				break;
			}
		}
		return isAnswer;
	}
	
	
	/**
	 * 判断两次是否相同
	 * @param grp 比较的投票组数据
	 * @return 投票组是相同
	 */
	public boolean isEqual(VoteGroup grp){
		// Submitter ids are not compared. Questions match when the counts agree and every question
		// of grp is found in this list by the question type's equals, so order does not matter.
		if(grp.m_bDeadline ==this.m_bDeadline && grp.m_bForce == this.m_bForce && grp.m_bPublish ==this.m_bPublish && grp.m_bPublishResult ==this.m_bPublishResult && grp.m_owner == this.m_owner && grp.m_strId.equals(this.m_strId)&&grp.m_strText.equals(this.m_strText) && grp.type.equals(this.type))
		{
			//判断问题数量是否相同
			if(this.m_questions.size() == grp.m_questions.size()){
				if(this.m_questions.containsAll(grp.m_questions)){
					return true;
				}
			}
		}
		return false;
	}
	public boolean isM_bDeadline() {
		return m_bDeadline;
	}
	public boolean isM_bForce() {
		return m_bForce;
	}
	public boolean isM_bPublish() {
		return m_bPublish;
	}
	public boolean isM_bPublishResult() {
		return m_bPublishResult;
	}
	public boolean isVoteSubmmit() {
		boolean bYes = false;
		for (int i = 0; i < this.m_users.length; i++) {
			// Compared with the current room user's id on each call; an empty array gives false.
			if (this.m_users[i] == RTRoom.getIns().getUserId() ) {
				bYes = true;
				return bYes;
			}
		}
		return false;
	}
	public void setArrayQuestions(VoteQuestion[] questions){
		// Appends to the existing list rather than replacing it.
		m_questions.addAll(Arrays.asList(questions));
	}
	
	public void setArrayUsers(long[] users){
		// Stores the caller's array itself, so later changes to that array show in this group.
		this.m_users = users;
	}
	public void setM_bDeadline(boolean deadline) {
		m_bDeadline = deadline;
	}
	public void setM_bForce(boolean force) {
		m_bForce = force;
	}
	public void setM_bPublish(boolean publish) {
		m_bPublish = publish;
	}
	public void setM_bPublishResult(boolean publishResult) {
		m_bPublishResult = publishResult;
	}

	public void setM_owner(long owner) {
		m_owner = owner;
	}

	public void setM_questions(List<VoteQuestion> questions) {
		// Replaces the list reference, so the group then shares the caller's list.
		m_questions = questions;
	}

	public void setM_strId(String id) {
		m_strId = id;
	}

	public void setM_strText(String text) {
		m_strText = text;
	}

	public void setM_users(long[] users) {
		// Like setArrayUsers, this keeps the caller's array without copying it.
		m_users = users;
	}

}
