/*
 * Models one user's answer to a question as one SubUserAnswer per sub-question, stored as an
 * ActiveAndroid row and mapped to JSON with Jackson. A sub-answer keeps the checked option indices
 * and an answer code derived from them: check updates the indices and calls genAnswerCode, while
 * parseAnswers turns a code back into indices. getUserAnswer loads a stored row through
 * ExerciseDao or builds a fresh one with newInstance. isCorrectAnswer compares this answer with
 * another one sub-answer by sub-answer and writes result 1 or 2 into each, and checkCorrectAnswer
 * turns the outcome into RIGHT or WRONG.
 */
package com.up91.android.exercise.service.model;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.up91.android.exercise.util.StringUtils;
import com.up91.android.exercise.service.cache.ExerciseDao;
import com.up91.android.exercise.service.model.question.QuestionType;
import com.up91.android.exercise.service.model.question.SubQuestion;
import com.up91.android.exercise.view.common.ServerClock;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserAnswer extends Model implements Serializable {

    @Column(name="uid")
    private String uid;
    @JsonProperty("QuestionId")
    @Column
    private int questionId;
    /**
     * All sub-answers go into one column as JSON text; list order follows sub-question order,
     * which isCorrectAnswer relies on when it indexes questions by the same position.
     */
    @Column(collection = ArrayList.class, element = SubUserAnswer.class, isJsonText = true)
    @JsonProperty("Answers")
    private List<SubUserAnswer> subUserAnswers;

    @JsonProperty("CostSeconds")
    @Column
    private int costSeconds;

    @Column(name="answerState")
    private AnswerState answerState;


    @Column
    private int courseId;

    @Column
    private int raceId;

    @Column
    private String serialId;

    @Column
    @JsonProperty("AnswerTime")
    private String answerTime;

    //是否已提交
    @Column
    private boolean isCommit;
    @Column
    private boolean isSetIWill;
    @Column
    private boolean isAnswerChange;
    @Column
    private boolean isShowExplanation;

    /**
     * No Column annotation, so this stays in memory only; hasCommit treats any value of 1 or more
     * as committed, and canCheck allows checking only at exactly 0.
     */
    private int commitStatus;

    /**
     * Index into subUserAnswers read by getSelSubUserAnswer; it is not a column either and starts
     * at 0.
     */
    private int selectPosition;

    public UserAnswer() {
    }

    /**
     * Keeps the given list reference as is; uid, serialId and the other columns stay at their
     * defaults.
     */
    public UserAnswer(int questionId, List<SubUserAnswer> subUserAnswers, AnswerState answerState) {
        this.questionId = questionId;
        this.subUserAnswers = subUserAnswers;
        this.answerState = answerState;
    }

    public int getCommitStatus() {
        return commitStatus;
    }

    public boolean hasCommit() {
        return commitStatus >= 1;
    }

    public boolean canCheck() {
        return commitStatus == 0;
    }

    public void setCommitStatus(int commitStatus) {
        this.commitStatus = commitStatus;
    }

    public boolean isCommit() {
        return isCommit;
    }

    public void setIsCommit(boolean isCommit) {
        this.isCommit = isCommit;
    }

    public boolean isSetIWill() {
        return isSetIWill;
    }

    public void setSetIWill(boolean isSetIWill) {
        this.isSetIWill = isSetIWill;
    }

    public boolean isAnswerChange() {
        return isAnswerChange;
    }

    public void setAnswerChange(boolean isAnswerChange) {
        this.isAnswerChange = isAnswerChange;
    }

    public boolean isShowExplanation() {
        return isShowExplanation;
    }

    public void setShowExplanation(boolean isShowExplanation) {
        this.isShowExplanation = isShowExplanation;
    }

    public int getCostSeconds() {
        return costSeconds;
    }

    public void setCostSeconds(int costSeconds) {
        this.costSeconds = costSeconds;
    }

    public void setRaceId(int raceId) {
        this.raceId = raceId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    /**
     * One sub-question's answer: checks holds selected option indices counted from 0, and answer
     * holds the code derived from them or loaded from JSON. maxScore has no Column annotation, so
     * a loaded row has 0 there until setMaxScore runs, which sends isAnswerWrong down its fixed-60
     * branch.
     */
    public static class SubUserAnswer implements Serializable {

        /**
         * Student answer
         */
        @JsonProperty("Answer")
        @Column
        private String answer = "";

        @JsonProperty("Checks")
        @Column
        private List<Integer> checks = new ArrayList<Integer>();

        @Column
        @JsonProperty("Score")
        private float score;

        private float maxScore;

        @Column
        @JsonProperty("Result")
        private int result;

        private SubUserAnswer() {}

        private SubUserAnswer(String answer, int result) {
            this.answer = answer;
            this.result = result;
        }

        public List<Integer> getChecks() {
            return checks;
        }

        public String getAnswer() {
            return answer;
        }

        public float getMaxScore() {
            return maxScore;
        }

        public void setMaxScore(float maxScore) {
            this.maxScore = maxScore;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        /**
         * Single choice: checking replaces the whole list with qIndex, and unchecking removes it
         * if present. Other types: checking adds qIndex only when it is absent, so there are no
         * duplicates, and unchecking removes it. For multi choice with checks [0], check(type, 2,
         * true) gives [0,2] and the code "AC".
         */
        public void check(int questionType, int qIndex, boolean isChecked) {
            // indexOf finds qIndex by value through autoboxing, while the later remove(position)
            // passes an int and so removes by index.
            int position = checks.indexOf(qIndex);
            if (QuestionType.isSingleChoice(questionType)) {
                if (isChecked) {
                    checks.clear();
                    checks.add(qIndex);
                } else if (position >= 0) {
                    checks.remove(position);
                }
            } else {
                if (isChecked) {
                    if (position < 0) {
                        checks.add(qIndex);
                    }
                } else {
                    if (position >= 0) {
                        checks.remove(position);
                    }
                }
            }

            // The code is rebuilt after every change, so answer keeps in step with checks.
            genAnswerCode(questionType);
        }

        public void clearChecks() {
            if (checks != null)
                checks.clear();
        }

        /**
         * Empty checks give an empty code, which isAnswerCanCommit and isHasAnswerQuestion read as
         * unanswered.
         */
        public void genAnswerCode(int questionType) {
            if (checks.isEmpty()) {
                this.answer = "";
                return;
            }

            int index = checks.get(0);
            // Single choice uses only the first index and hands it to createAnswerCode, which also
            // covers non-objective types and code 30.
            if (QuestionType.isSingleChoice(questionType)) {
                this.answer = createAnswerCode(questionType, index);
            } else {
                // Each index becomes the letter 'A' plus the index, so [3,0] builds "DA" before
                // StringUtils.sortChars is applied to it.
                StringBuilder sb = new StringBuilder();
                for (Integer ans : checks) {
                    sb.append((char) ('A' + ans));
                }
                answer = sb.toString();
                answer = StringUtils.sortChars(answer);
            }
        }

        /**
         * Appends to checks without clearing them first.
         */
        public void parseAnswers(int questionType) {
            if (QuestionType.isObjective(questionType)) {
                // For code 30 no indices are parsed and checks stay as they were.
                if (questionType == 30) {
                    return;
                }
                for (int i = 0; i < answer.length(); ++i) {
                    // Each letter maps to (letter - 'A'), e.g. "AC" gives [0,2].
                    int index = answer.charAt(i) - 'A';
                    checks.add(index);
                }
            } else {
                // Non-objective codes become a single index. A code longer than one character maps
                // to 1. An empty code is first replaced by the numeric result, so result 2 gives
                // answer "2" and index 2. A single character that is not a digit falls back to 1.
                if (answer.length() > 1) {
                    checks.add(1);
                } else {
                    try {
                        if (answer.equals("")) {
                            answer = String.valueOf(result);
                        }
                        checks.add(Integer.parseInt(answer));
                    } catch (NumberFormatException e) {
                        checks.add(1);
                    }
                }
            }
        }

        /**
         * Replaces the code and then appends the indices parsed from it, as parseAnswers does.
         */
        public void resetAnswer(String answer, int questionType) {
            this.answer = answer;
            parseAnswers(questionType);
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        /**
         * With a positive maxScore the pass mark is 60 percent of it: maxScore 5 gives 3.0, so
         * score 2.9 is wrong. With maxScore 0 or less the fixed mark 60 applies.
         */
        public boolean isAnswerWrong() {
            if (maxScore > 0) {
                if (score < maxScore * 0.6) {
                    return true;
                }
            } else if (maxScore <= 0) {
                if (score < 60) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Objective types need exact equality with objectAnswer, so a null objectAnswer gives
         * false; other types count as right only when the code is "1".
         */
        public boolean isRight(int questionType, String objectAnswer) {
            if (QuestionType.isObjective(questionType)) {
                return answer.equals(objectAnswer) ? true : false;
            } else {
                return "1".equals(answer);
            }
        }
    }

    /**
     * Non-objective types and code 30 read the code from the QuestionType arrays by index, so the
     * index must lie within those arrays; other types map 0 to "A", 1 to "B" and so on.
     */
    public static String createAnswerCode(int questionType, int index) {
        if (!QuestionType.isObjective(questionType)) {
            return QuestionType.OLD_JUDGE_ANSWERS[index];
        }
        if (questionType == 30) {
            return QuestionType.JUDGE_ANSWERS[index];
        }
        return String.valueOf((char) ('A' + index));
    }

    /**
     * Returns the stored answer, or a fresh one when none is stored.
     */
    public static UserAnswer getUserAnswer(int questionId, String serialId, int subQuestionCount) {
        // The stored row is looked up by question id and serial id; a freshly built instance is
        // returned without being saved here.
        UserAnswer userAnswer = ExerciseDao.findUserAnswer(questionId, serialId);
        return userAnswer == null ? newInstance(questionId, serialId, subQuestionCount) : userAnswer;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Throws IndexOutOfBoundsException when selectPosition lies outside the list, for example on
     * an instance built with zero sub-questions.
     */
    public SubUserAnswer getSelSubUserAnswer() {
        return subUserAnswers.get(selectPosition);
    }

    public String getSerialId() {
        return serialId;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    /**
     * 是否需要直接提交
     */

    public boolean needCommitNow(int questionType) {
        if (subUserAnswers.size() > 1)
            return false;
        if (QuestionType.isSingleChoice(questionType)) {
            return subUserAnswers.get(0).checks.size() > 0;
        }
        return false;
    }

    /**
     * 是否需要用户来提交
     */

    public boolean needSubmitByUser(int questionType) {
        if (subUserAnswers.size() > 1)
            return true;
        if (QuestionType.isSingleChoice(questionType)) {
            return false;
        }
        return true;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public AnswerState getAnswerState() {
        return answerState;
    }

    public List<SubUserAnswer> getSubUserAnswers() {
        return subUserAnswers;
    }

    public void setAnswerState(AnswerState answerState) {
        this.answerState = answerState;
    }

    /**
     * uid comes from the current user state, courseId and raceId are copied from
     * ServerClock.screenWidth and screenHeight, and the state starts as NONE. One empty sub-answer
     * is added per sub-question, so a subQuestionCount of 0 or less gives an empty list.
     */
    public static UserAnswer newInstance(int questionId, String serialId, int subQuestionCount) {
        UserAnswer userAnswer = new UserAnswer();
        userAnswer.setUid("" + AssistModule.INSTANCE.getUserState().getUserId());
        userAnswer.questionId = questionId;
        userAnswer.subUserAnswers = new ArrayList<SubUserAnswer>();
        userAnswer.answerState = AnswerState.NONE;
        userAnswer.courseId = ServerClock.screenWidth;
        userAnswer.raceId = ServerClock.screenHeight;
        userAnswer.serialId = serialId;

        for (int i = 0; i < subQuestionCount; ++i) {
            userAnswer.subUserAnswers.add(new SubUserAnswer());
        }
        return userAnswer;
    }

    /**
     * For non-objective sub-questions only a equal to "1" counts and b is ignored; objective ones
     * need both codes non-null and equal.
     */
    private boolean isSubCorrectAnswer(boolean isObj, String a, String b) {
        if (!isObj) {
            return "1".equals(a);
        }
        if (a != null && b != null && a.equals(b)) {
            return true;
        }
        return false;
    }

    /**
     * Besides returning the verdict, this marks each of this object's sub-answers with result 1
     * when it matches the same position in userAnswer and 2 when it does not; questions needs at
     * least as many entries as subUserAnswers. A size mismatch returns false before any result is
     * written.
     */
    public boolean isCorrectAnswer(List<SubQuestion> questions, UserAnswer userAnswer) {

        if (this.subUserAnswers.size() != userAnswer.subUserAnswers.size()) {
            return false;
        }

        boolean result = true;
        // The loop continues past a mismatch, so every sub-answer gets a result, not only those
        // checked before the first wrong one.
        for (int i = subUserAnswers.size() - 1; i >= 0; --i) {
            boolean isObj = questions.get(i).isObjective();
            if (!isSubCorrectAnswer(isObj, this.subUserAnswers.get(i).answer,
                    userAnswer.subUserAnswers.get(i).answer)) {
                this.subUserAnswers.get(i).setResult(2);
                result = false;
            }
            else {
                this.subUserAnswers.get(i).setResult(1);
            }
        }

        return result;
    }


    /**
     * 看用户是否做此题
     */
    public boolean isHasAnswerQuestion(){
        List<SubUserAnswer> subUserAnswers = getSubUserAnswers();
        if(subUserAnswers != null && subUserAnswers.size() > 0){
            for(SubUserAnswer sua: subUserAnswers){
                if(!TextUtils.isEmpty(sua.getAnswer())){
                    return true;
                }
            }
        }
        return false;
    }

    public void checkCorrectAnswer(List<SubQuestion> questions, UserAnswer userAnswer) {
        // Writes both the result on each sub-answer and the overall RIGHT or WRONG state.
        setAnswerState(isCorrectAnswer(questions, userAnswer) ? AnswerState.RIGHT : AnswerState.WRONG);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    /**
     * The copy shares this object's subUserAnswers list, so changing a sub-answer through either
     * object affects both. serialId, answerTime, isCommit, isAnswerChange and selectPosition are
     * not copied and keep their defaults.
     */
    public UserAnswer copy() {
        UserAnswer ans = new UserAnswer();
        ans.questionId = this.questionId;
        ans.costSeconds = this.costSeconds;
        ans.answerState = this.answerState;
        ans.uid = this.uid;
        ans.courseId = this.courseId;
        ans.raceId = this.raceId;
        ans.subUserAnswers = this.subUserAnswers;
        ans.isShowExplanation = this.isShowExplanation;
        ans.isSetIWill = this.isSetIWill;
        ans.answerState = this.answerState;
        ans.commitStatus = this.commitStatus;
        return ans;
    }

    /**
     * Needs at least one sub-answer and a non-empty code in every one; &= still visits every
     * entry, but the result matches stopping at the first empty code.
     */
    public boolean isAnswerCanCommit() {
        if (subUserAnswers.isEmpty()) {
            return false;
        } else {
            boolean result = true;
            for (SubUserAnswer ans : subUserAnswers) {
                result &= ans.answer.length() > 0;
            }
            return result;
        }
    }

    /**
     * 生成答案代码
     */

    public String genAnswerCode() {
        StringBuilder sb = new StringBuilder();
        for (SubUserAnswer ans : subUserAnswers) {
            sb.append("&").append(ans.answer);
        }
        return sb.length() > 0 ? sb.substring(1) : "";
    }
    
    /**
     * Returns the codes in sub-question order in a new list, keeping empty codes.
     */
    public List<String> genAnswerList() {
        List<String> results = new ArrayList<String>();
        for (SubUserAnswer ans : subUserAnswers) {
            results.add(ans.getAnswer());
        }
        return results;
    }

}
