/*
 * Holds one exercise paper: the ordered question ids, the loaded Question objects, the learner's
 * UserAnswer list, the section structure and the score and timing fields. Questions come in
 * through addQuestionToList and answers through addUserAnswerToList. Lookups by qid search
 * top-level questions first and then one level of sub-questions. getUserAnswerByQid creates and
 * stores a blank answer for any known question, so reading an answer can grow mUserAnswers.
 * checkUserAnswerResult and getUserAnswerResult grade plain questions directly and group questions
 * by combining their sub-question results, while setState resets or trims the answers when the
 * paper changes mode.
 */
package com.nd.up91.module.exercise.data;

import android.util.Log;

import com.nd.up91.module.exercise.type.QuestionType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Paper implements Serializable {
    private String              mId;

    private String              mTitle;
    private String              mSummary;
    private boolean             mIsGetAllQuestion;

    /**
     * Question ids in display order; position i is the display index that getQuestionIdByIndex
     * resolves.
     */
    private List<Integer>       mQuestionIds;
    private List<Question>      mQuestions;
    private List<UserAnswer>    mUserAnswers;
    private List<PaperStructure> mStructure;
    private List<Integer>       mRightQuestions;
    /**
     * Maps each qid to its display position; the one-argument setQuestionIds rebuilds it from
     * mQuestionIds.
     */
    private Map<Integer, Integer> mQuesionShowIndex;

    private float               mScore;
    private int                 mSecs;
    private int                 mCurrentIndex;

    private boolean mShowResultImmediately;


    /**
     * Starts as NEW_PAPER; setState may clear answers when it changes this field, while setmState
     * only assigns it.
     */
    private PaperStatus mState              = PaperStatus.NEW_PAPER;

    /**
     * Ignores a qid that is already known, including one that matches a sub-question of a group
     * added earlier, so a question is stored at most once.
     */
    public void addQuestionToList(Question q) {
        int qid = q.getQid();

        if (getQuestionByQid(qid) != null) {
            // exist, return
            return;
        }

        // add question
        if (mQuestions == null) {
            mQuestions = new ArrayList<Question>();
        }
        mQuestions.add(q);

        // setUserAnswer type
        UserAnswer ua = getUserAnswerByQid(qid);
        if (ua != null && ua.getType().getTypeId() == QuestionType.UNKNOWN.getTypeId()) {
            ua.setType(q.getType());
        }

        // Each sub-question of a group goes through the same lookup, so it also gains an answer
        // entry and has an UNKNOWN type filled in.
        if (q.getType().isGroup()) {
            for (Question subQ : q.getSubQuestions()) {
                UserAnswer sua = getUserAnswerByQid(subQ.getQid());
                if (sua != null && sua.getType().getTypeId() == QuestionType.UNKNOWN.getTypeId()) {
                    sua.setType(subQ.getType());
                }
            }
        }
    }

    public void addStructure(PaperStructure structure) {
        if (mStructure == null) {
            mStructure = new ArrayList<PaperStructure>();
        }
        mStructure.add(structure);
    }

    public void addUserAnswerToList(UserAnswer userAnswer) {
        if (userAnswer == null) {
            return;
        }

        // add question
        if (mUserAnswers == null) {
            mUserAnswers = new ArrayList<UserAnswer>();
        }

        // The lookup may itself append a blank answer for this qid; removing whatever it returns
        // leaves the passed answer as the single entry for that qid.
        UserAnswer existedUs = getUserAnswerByQid(userAnswer.getQid());
        if (existedUs != null) {
            mUserAnswers.remove(existedUs);
        }

        mUserAnswers.add(userAnswer);
    }

    public AnswerResult checkUserAnswerResult(UserAnswer userAnswer) {
        AnswerResult ar = AnswerResult.UNDO;
        if (userAnswer == null) {
            ar = AnswerResult.UNDO;
        } else {
            Question question = this.getQuestionByQid(userAnswer.getQid());
            if (question == null) {
                ar = AnswerResult.UNDO;
            } else {
                // Sub-results from getResult are 0 undone, 1 right and 2 error. Three subs scoring
                // 1, 1, 0 give right=2 and done=2, so the answer is ERROR. All right gives RIGHT,
                // none done gives UNDO, and an empty sub list gives RIGHT because right equals
                // size 0.
                if (question.getType().isGroup()) {
                    int right = 0;
                    int done = 0;
                    UserAnswer subUserAnswer;
                    for (Question subQuestion : question.getSubQuestions()) {
                        // The sub-question is reachable through getQuestionByQid, so the lookup
                        // creates a blank answer when none is stored and never returns null here.
                        subUserAnswer = getUserAnswerByQid(subQuestion.getQid());
                        int res = subUserAnswer.getResult(subQuestion);
                        if (res > 0) done++;
                        if (res == 1) right++;
                    }

                    if (right == question.getSubQuestions().size()) {
                        ar = AnswerResult.RIGHT;
                    } else if (done == 0) {
                        ar = AnswerResult.UNDO;
                    } else {
                        ar = AnswerResult.ERROR;
                    }
                } else {
                    ar = question.checkResult(userAnswer);
                }
            }
        }

        return ar;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public String getId() {
        return mId;
    }

    public int getPaperCount() {
        return mQuestionIds == null ? 0 : mQuestionIds.size();
    }

    /**
     * An out-of-range index becomes qid 0, so the result is null unless some question uses qid 0.
     */
    public Question getQuestionByIndex(int index) {
        return getQuestionByQid(getQuestionIdByIndex(index));
    }

    /**
     * The top-level pass runs first, so a parent wins over a sub-question with the same id;
     * sub-questions nested inside sub-questions are not searched.
     */
    public Question getQuestionByQid(int qid) {
        Question r = null;
        if (mQuestions != null) {
            for (Question question : mQuestions) {
                if (question.getQid() == qid) {
                    return question;
                }
            }

            for (Question question : mQuestions) {
                if (question.getSubQuestions() != null) {
                    for (Question subQuestion : question.getSubQuestions()) {
                        if (subQuestion.getQid() == qid) {
                            r = subQuestion;
                            return r;
                        }
                    }
                }
            }
        }
        return r;
    }

    /**
     * Returns 0 rather than throwing when the list is missing or the index is outside 0..size-1.
     */
    public Integer getQuestionIdByIndex(int index) {
        return (mQuestionIds != null && index >= 0 && index < mQuestionIds.size()) ? mQuestionIds.get(index) : 0;
    }

    public List<Integer> getQuestionIds() {
        return mQuestionIds;
    }

    public List<Question> getQuestions() {
        return mQuestions;
    }

    public List<Integer> getRightQuestions() {
        return mRightQuestions;
    }

    public float getScore() {
        return mScore;
    }

    public int getSecs() {
        return mSecs;
    }

    /**
     * Null when no map exists or the qid has no recorded position.
     */
    public Integer getShowIndexByQid(int qid) {
        return mQuesionShowIndex == null ? null : mQuesionShowIndex.get(qid);
    }

    public int getShowIndexCount() {
        return mQuesionShowIndex == null ? 0 : mQuesionShowIndex.size();
    }

    public PaperStatus getState() {
        return mState;
    }

    public List<PaperStructure> getStructure() {
        return mStructure;
    }

    public String getSummary() {
        return mSummary;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Returns the stored answer when present. Otherwise, if the qid belongs to a known question or
     * sub-question, it appends and returns a new blank answer carrying that question's qid and
     * type. It returns null only for a qid that matches no question.
     */
    public UserAnswer getUserAnswerByQid(int qid) {
        UserAnswer r = null;
        if (mUserAnswers != null) {
            for (UserAnswer us : mUserAnswers) {
                if (us.getQid() == qid) {
                    return us;
                }
            }
        }
        Question qst = this.getQuestionByQid(qid);
        if (qst != null) {
            r = new UserAnswer(qst.getQid(), qst.getType());
            if (mUserAnswers == null) {
                mUserAnswers = new ArrayList<UserAnswer>();
            }
            mUserAnswers.add(r);
        }
        return r;
    }

    /**
     * The total is the number of ids, so mQuestionIds must be set before this is called. A
     * question that cannot be found or has no type is logged and skipped but still counts toward
     * the total.
     */
    public UserAnswerResult getUserAnswerResult() {
        UserAnswerResult userAnswerResult = new UserAnswerResult();
        userAnswerResult.setTotalCnt(mQuestionIds.size());
        int doneCnt = 0;
        int rightCnt = 0;

        for (Integer qid : mQuestionIds) {
            Question question = this.getQuestionByQid(qid);
            if (null == question || null == question.getType()) {
                Log.e("Exercise:", "question.getType() is null.");
                continue;
            }
            // A group counts as done if any sub-question was graded and as right only if every
            // sub-question is right. With two subs, one answered right and one blank, d=1, r=1 and
            // i=2, so the group is done but not right.
            if (question.getType().isGroup()) {
                UserAnswer subUserAnswer;
                if (question.getSubQuestions() != null) {
                    int r = 0;
                    int d = 0;
                    int i = 0;
                    for (Question subQuestion : question.getSubQuestions()) {
                        // Sub-question answers are looked up by each sub-question's own qid.
                        subUserAnswer = getUserAnswerByQid(subQuestion.getQid());
                        // Blank sub-answers are skipped before grading, so they add to neither d
                        // nor r.
                        if (subUserAnswer != null && subUserAnswer.getAnswer().length() > 0) {
                            int ar = subUserAnswer.getResult(subQuestion);
                            if (ar > 0) d++;
                            if (ar == 1) r++;
                        }
                        i++;
                    }

                    if (d > 0) doneCnt++;
                    if (r == i) rightCnt++;
                }
            } else {
                // The question was found above, so this lookup returns a stored answer or a newly
                // created blank one, never null.
                UserAnswer userAnswer = getUserAnswerByQid(qid);
                if (userAnswer.getAnswer().length() > 0) {
                    int result = userAnswer.getResult(question);
                    if (result > 0) doneCnt++;
                    if (result == 1) rightCnt++;
                }
            }
        }

        userAnswerResult.setDoneCnt(doneCnt);
        userAnswerResult.setRightCnt(rightCnt);

        return userAnswerResult;
    }

    public List<UserAnswer> getUserAnswers() {
        return mUserAnswers;
    }

    /**
     * Reads each answer's stored result flag through isRight and does not grade again; answers
     * whose flag was never set to 1 are left out.
     */
    public List<Integer> getUserRightAnswer(){
        List<Integer> rightList = new ArrayList<Integer>();
        if(mUserAnswers != null){
            for(UserAnswer answer:mUserAnswers){
                if(answer.isRight())
                    rightList.add(answer.getQid());
            }
        }
        return rightList;
    }

    public int getmCurrentIndex() {
        return mCurrentIndex;
    }

    public String getmId() {
        return mId;
    }

    public Map<Integer, Integer> getmQuesionShowIndex() {
        return mQuesionShowIndex;
    }

    public List<Integer> getmQuestionIds() {
        return mQuestionIds;
    }

    public List<Question> getmQuestions() {
        return mQuestions;
    }

    public List<Integer> getmRightQuestions() {
        return mRightQuestions;
    }

    public float getmScore() {
        return mScore;
    }

    public int getmSecs() {
        return mSecs;
    }

    public PaperStatus getmState() {
        return mState;
    }

    public List<PaperStructure> getmStructure() {
        return mStructure;
    }

    public String getmSummary() {
        return mSummary;
    }

    public String getmTitle() {
        return mTitle;
    }

    public List<UserAnswer> getmUserAnswers() {
        return mUserAnswers;
    }

    public boolean isGetAllQuestion() {
        return mIsGetAllQuestion;
    }

    public boolean isShowResultImmediately() {
        return mShowResultImmediately;
    }

    public boolean ismIsGetAllQuestion() {
        return mIsGetAllQuestion;
    }

    public boolean ismShowResultImmediately() {
        return mShowResultImmediately;
    }

    public void setCurrentIndex(int mCurrentIndex) {
        this.mCurrentIndex = mCurrentIndex;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public void setIsGetAllQuestion(boolean getAllQuestion) {
        mIsGetAllQuestion = getAllQuestion;
    }

    /**
     * The list must be non-null. Ids [12, 7, 30] give the map {12→0, 7→1, 30→2}; a repeated qid
     * keeps its last position.
     */
    public void setQuestionIds(List<Integer> mQuestionIds) {
        this.mQuestionIds = mQuestionIds;

        mQuesionShowIndex = new HashMap<Integer, Integer>();
        for (int i = 0; i < mQuestionIds.size(); i++) {
            int qid = mQuestionIds.get(i);
            mQuesionShowIndex.put(qid, i);
        }
    }

    /**
     * A null map leaves the previously stored positions in place instead of rebuilding them from
     * the new ids.
     */
    public void setQuestionIds(List<Integer> mQuestionIds, Map<Integer, Integer> quesionShowIndex) {
        this.mQuestionIds = mQuestionIds;
        if (quesionShowIndex != null) {
            mQuesionShowIndex = quesionShowIndex;
        }
    }

    public void setQuestions(List<Question> mQuestions) {
        this.mQuestions = mQuestions;
    }

    public void setRightQuestions(List<Integer> mRightQuestions) {
        this.mRightQuestions = mRightQuestions;
    }

    public void setScore(float score) {
        mScore = score;
    }


	public void setSecs(int secs) {
		this.mSecs = secs;
	}

    public void setShowResultImmediately(boolean showResultImmediately) {
        mShowResultImmediately = showResultImmediately;
    }

    /**
     * NEW_PAPER discards every answer. RE_WRONG_PAPER keeps only answers flagged right, and
     * getUserAnswerByQid later recreates blank ones for the removed questions. Other states leave
     * the answers as they are.
     */
    public void setState(PaperStatus state) {
        mState = state;
        if (mState == PaperStatus.NEW_PAPER) {
            mUserAnswers = null;
        } else if (mState == PaperStatus.RE_WRONG_PAPER && mUserAnswers != null) {
            //答错的用户答案清空
            Iterator<UserAnswer> iterator = mUserAnswers.iterator();
            while(iterator.hasNext()){
                UserAnswer uas = iterator.next();
                if(!uas.isRight()){
                    iterator.remove();
                }
            }
        }
    }

    public void setStructure(List<PaperStructure> structure) {
        mStructure = structure;
    }

    public void setSummary(String summary) {
        this.mSummary = summary;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setUserAnswers(List<UserAnswer> mUserAnswers) {
        this.mUserAnswers = mUserAnswers;
    }

    public void setmCurrentIndex(int currentIndex) {
        this.mCurrentIndex = currentIndex;
    }

    public void setmId(String id) {
        this.mId = id;
    }

    public void setmIsGetAllQuestion(boolean isGetAllQuestion) {
        this.mIsGetAllQuestion = isGetAllQuestion;
    }

    public void setmQuesionShowIndex(Map<Integer, Integer> quesionShowIndex) {
        this.mQuesionShowIndex = quesionShowIndex;
    }

    public void setmQuestionIds(List<Integer> questionIds) {
        this.mQuestionIds = questionIds;
    }

    public void setmQuestions(List<Question> questions) {
        this.mQuestions = questions;
    }

    public void setmRightQuestions(List<Integer> rightQuestions) {
        this.mRightQuestions = rightQuestions;
    }

    public void setmScore(float score) {
        this.mScore = score;
    }

    public void setmSecs(int secs) {
        this.mSecs = secs;
    }

    public void setmShowResultImmediately(boolean showResultImmediately) {
        this.mShowResultImmediately = showResultImmediately;
    }

    public void setmState(PaperStatus state) {
        this.mState = state;
    }

    public void setmStructure(List<PaperStructure> structure) {
        this.mStructure = structure;
    }

    public void setmSummary(String summary) {
        this.mSummary = summary;
    }

    public void setmTitle(String title) {
        this.mTitle = title;
    }

    public void setmUserAnswers(List<UserAnswer> userAnswers) {
        this.mUserAnswers = userAnswers;
    }
}
