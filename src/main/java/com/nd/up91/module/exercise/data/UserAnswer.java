/*
 * A learner's answer to one question, kept both as text (mAnswer) and as a list of selected option
 * indices (mChecks), with the QuestionType converting between the two forms. Fill-in (completion)
 * answers live in a CompletionAnswer instead, and getAnswer reads from it. mResult is a stored
 * grade code that isRight checks against 1, while getResult(Question) grades again on demand and
 * returns 0 undone, 1 right or 2 error. mType must be set before checkAnswer or getAnswer, which
 * dereference it.
 */
package com.nd.up91.module.exercise.data;

import com.nd.up91.module.exercise.type.QuestionType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserAnswer implements Serializable {
    private List<Integer>       mChecks         = new ArrayList<Integer>();
    private String              mAnswer         = "";

    private CompletionAnswer    mCompletionAnswer;
    private boolean             mSubmited;
    private int                 mUseSecs;
    private float               mScore;
    private int                 mQid;
    /**
     * 0 by default; isRight treats 1 as right, and setAnswer stores 3 for non-objective types.
     */
    private int                 mResult         = 0;
    private QuestionType mType;
    private boolean mRemark;

    public UserAnswer() {

    }

    public UserAnswer(int qid, QuestionType type) {
        mQid = qid;
        mType = type;
    }

    /**
     * For a non-objective type, a non-negative index replaces the selection with that index alone,
     * or clears it when deselected. A negative index keeps the checks and only derives the text
     * again. When the converter returns null, the previous text is kept.
     */
    public void checkAnswer(int index, boolean isSel) {
        if (index < 0 || !mType.isObjective()) {
            if (index >= 0) {

                int idx = mChecks.indexOf(index);
                mChecks.clear();
                if (isSel) {
                    mChecks.add(index);
                }
            }

            String nAnswer = mType.changeCheckToAnswer(mChecks);
            if (nAnswer != null) {
                mAnswer = nAnswer;
            }

            return;
        }

        int idx = mChecks.indexOf(index);
        // Single choice replaces the selection. Multiple choice adds or removes and stays sorted:
        // with checks [0,2], checkAnswer(1,true) gives [0,1,2], then checkAnswer(2,false) gives
        // [0,1].
        if (mType.isSingleChoice()) {
            mChecks.clear();
            if (isSel) {
                mChecks.add(index);
            }

        } else if (mType.isMultChoice()) {
            if (idx < 0 && isSel) {
                mChecks.add(index);
            } else if (idx >= 0 && !isSel) {
                // Boxing makes remove(Object) drop the value itself rather than the element at
                // that position.
                mChecks.remove(new Integer(index));
            }

            Collections.sort(mChecks);
        }

        String nAnswer = mType.changeCheckToAnswer(mChecks);
        if (nAnswer != null) {
            mAnswer = nAnswer;
        }
        return;
    }

    public String getAnswer() {
        if (mType.isCompletion()) {
            return mCompletionAnswer != null ? mCompletionAnswer.getAnswer() : "";
        }

        return mAnswer;
    }

    /**
     * Returns an empty string instead of null for non-completion types, a missing
     * CompletionAnswer, or an unfilled blank.
     */
    public String getAnswer(int index) {
        String r = "";
        if (mType.isCompletion() && mCompletionAnswer != null) {
            r = mCompletionAnswer.getAnswerByIndex(index);
        }

        return r == null ? "" : r;
    }

    /**
     * When the list is empty but text exists, it derives the checks from the text and caches them,
     * so answers loaded as text still show their selections.
     */
    public List<Integer> getChecks() {
        if (mChecks.size() == 0 && mAnswer.length() > 0 && mType != null) {
            List<Integer> checks = mType.changeAnswerToCheck(mAnswer);
            if (checks != null) {
                mChecks = checks;
            }
        }
        return mChecks;
    }

    public CompletionAnswer getCompletionAnswer() {
        return mCompletionAnswer;
    }

    public int getQid() {
        return mQid;
    }

    public int getResult() {
        return mResult;
    }

    /**
     * Passing null yields 0; a grade that is neither RIGHT nor ERROR also maps to 0.
     */
    public int getResult(Question q) {
        int result = 0;
        if (q != null) {
            AnswerResult ar = q.checkResult(this);
            if (ar == AnswerResult.RIGHT) {
                result = 1;
            } else if (ar == AnswerResult.ERROR) {
                result = 2;
            }
        }
        return result;
    }

    public float getScore() {
        return mScore;
    }

    public QuestionType getType() {
        return mType;
    }

    public int getUseSecs() {
        return mUseSecs;
    }

    public boolean isRemark() {
        return mRemark;
    }

    public boolean isRight() {
        return mResult == 1;
    }

    public boolean isSubmited() {
        return mSubmited;
    }

    public void setAnswer(CompletionAnswer ca) {
        mCompletionAnswer = ca;
    }

    /**
     * With a type set, the checks are converted from the new text; without one, only the text is
     * stored and the checks keep their old values.
     */
    public void setAnswer(String answer) {
        if (mType != null) {
            if (!mType.isObjective()) {
                mResult = 3;
            }

            List<Integer> checks = mType.changeAnswerToCheck(answer);
            if (checks != null) {
                mChecks = checks;
            }
        }

        mAnswer = answer;
    }

    /**
     * The CompletionAnswer is built for the given question on the first call; later calls reuse it
     * and ignore the question argument.
     */
    public void setCompletionAnswer(Question question, int index, String answer) {
        if (mCompletionAnswer == null) {
            mCompletionAnswer = new CompletionAnswer(question);
        }

        mCompletionAnswer.setAnswerByIndex(index, answer);
    }

    public void setQid(int qid) {
        mQid = qid;
    }

    public void setRemark(boolean remark) {
        mRemark = remark;
    }

    public void setResult(int result) {
        mResult = result;
    }

    public void setScore(float score) {
        mScore = score;
    }

    public void setSubmited(boolean submited) {
        mSubmited = submited;
    }

    public void setType(QuestionType type) {
        mType = type;
    }

    public void setUseSecs(int useSecs) {
        mUseSecs = useSecs;
    }

}
