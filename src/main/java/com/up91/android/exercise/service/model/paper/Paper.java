/*
 * Models one question set as read from JSON, then extended with local answering state. After the
 * parts arrive, genQuestionIds flattens their question ids into questionIds. An answer serial is
 * attached through setAnswerSerial, getAnswerSerial(true) or copyStatus, and hasBuild reports when
 * both exist. generateExerciseStatus reads both to produce total, done and right counts, so it
 * should only run once hasBuild is true.
 */
package com.up91.android.exercise.service.model.paper;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.up91.android.exercise.service.model.ExerciseStatus;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 题集数据
 */
public class Paper implements Serializable {

    @JsonProperty("Id")
    private int paperId;

    @JsonProperty("QuestionCount")
    private int quizCount;

    @JsonProperty("BankId")
    private int bankId;

    @JsonProperty("CompletionSeconds")
    private int completionSeconds;

    @JsonProperty("CreateTime")
    private String createTime;

    @JsonProperty("JoinedCount")
    private int joinCount;

    @JsonProperty("Title")
    private String title;

    @JsonProperty("SubQuestionCount")
    private int subQuizCount;

    @JsonProperty("AreaIds")
    private List<Integer> areaIds;

    @JsonProperty("Year")
    private int year;

    /**
     * Per-question score lists in the shape of QuestionScore; totalScore below is a separate value
     * from the JSON and is not computed from this list.
     */
    @JsonProperty("QuestionScores")
    private List<QuestionScore> questionScoreList;

    @JsonProperty("TotalScore")
    private float totalScore;

    /* 得分情况 */
    private float userScore;

    /* 上一次练习的类型 */
    private ExerciseType lastExerciseType;

    /**
     * Parts in their JSON order; genQuestionIds relies on this order and throws a
     * NullPointerException if the list is null.
     */
    @JsonProperty("PaperPart")
    private List<PaperPart> paperPart;

    /* 完成状态，0 表示尚未作答 */
    private int paperStatus;

    private String paperPartsCache;

    /**
     * Records which questions were answered right or wrong; null until set, created by
     * getAnswerSerial(true) or taken from another Paper by copyStatus.
     */
    private PaperAnswerSerial answerSerial;

    /* 试题内容 */
    private List<Integer> questionIds;

    // 模式
    private PaperMode paperMode;

    public Paper() {

    }

    /**
     * Defaults the mode to EXERCISE; the three-argument form takes EXAM or READING.
     */
    public Paper(int paperId, int paperStatus) {
        this.paperId = paperId;
        this.paperMode = PaperMode.EXERCISE;
        this.paperStatus = paperStatus;
    }

    public Paper(int paperId, int paperStatus, PaperMode paperMode) {
        this.paperId = paperId;
        this.paperMode = paperMode;
        this.paperStatus = paperStatus;
    }

    /** 拷贝状态信息 */
    public Paper copyStatus(Paper src) {
        // The answer serial is assigned by reference, so both papers then update the same state
        // map through addAnswerState. Returns this so the call can be chained on a freshly loaded
        // paper.
        this.paperMode = src.paperMode;
        this.paperStatus = src.paperStatus;
        this.answerSerial = src.answerSerial;
        return this;
    }

    /**
     * 生成题目串
     */
    public void genQuestionIds() {
        // Concatenates each part's ids in part order, keeping duplicates; parts [3, 5] and [8]
        // give [3, 5, 8]. Each call installs a new list, so references to the old one keep the old
        // contents.
        List<Integer> ids = new ArrayList<Integer>();
        for (PaperPart part : paperPart) {
            ids.addAll(part.getPartQuizIds());
        }
        this.questionIds = ids;
    }

    /**
     * 生成练习状态
     */
    public ExerciseStatus generateExerciseStatus() {
        // Example: 10 question ids with a serial built from [3, -5, 7] give total 10, done 3 and
        // right 2. Throws a NullPointerException if questionIds or answerSerial is null.
        List<Integer> ids = getQuestionIds();
        ExerciseStatus exerciseStatus = new ExerciseStatus();
        exerciseStatus.setTotal(ids.size());
        // Done counts every recorded id, even ids not in questionIds, so done can exceed total.
        exerciseStatus.setDone(answerSerial.getDoneCount());
        exerciseStatus.setRight(answerSerial.computeRightCount());
        return exerciseStatus;
    }

    public PaperAnswerSerial getAnswerSerial() {
        return answerSerial;
    }

    public PaperAnswerSerial getAnswerSerial(boolean autoCreate) {
        // With autoCreate false this may return null; with true it lazily installs a serial built
        // from a null list, which starts with no entries.
        if (answerSerial == null && autoCreate) {
            answerSerial = new PaperAnswerSerial(null);
        }
        return answerSerial;
    }

    public List<Integer> getAreaIds() {
        return areaIds;
    }

    public int getBankId() {
        return bankId;
    }

    public int getCompletionSeconds() {
        return completionSeconds;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public ExerciseType getLastExerciseType() {
        return lastExerciseType;
    }

    public int getPaperId() {
        return paperId;
    }

    public PaperMode getPaperMode() {
        return paperMode;
    }

    public List<PaperPart> getPaperPart() {
        return paperPart;
    }

    public String getPaperPartsCache() {
        return paperPartsCache;
    }

    public int getPaperStatus() {
        return paperStatus;
    }

    public List<Integer> getQuestionIds() {
        return questionIds;
    }

    public List<QuestionScore> getQuestionScoreList() {
        return questionScoreList;
    }

    public int getQuizCount() {
        return quizCount;
    }

    public int getSubQuizCount() {
        return subQuizCount;
    }

    public String getTitle() {
        return title;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public float getUserScore() {
        return userScore;
    }

    public int getYear() {
        return year;
    }

    public boolean hasBuild() {
        // True once both the flattened question ids and an answer serial exist, which is what
        // generateExerciseStatus needs.
        return getQuestionIds() != null && answerSerial != null;
    }

    public boolean hasPaperDetail() {
        // Checks only questionIds, so it can be true before any answer serial is attached.
        return questionIds != null;
    }

    public boolean isFirstAnswer() {
        // Status 0 marks a paper never answered; any other value gives false.
        return this.paperStatus == 0;
    }

    public void setAnswerSerial(PaperAnswerSerial answerSerial) {
        this.answerSerial = answerSerial;
    }

    public void setAreaIds(List<Integer> areaIds) {
        this.areaIds = areaIds;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public void setCompletionSeconds(int completionSeconds) {
        this.completionSeconds = completionSeconds;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public void setLastExerciseType(ExerciseType lastExerciseType) {
        this.lastExerciseType = lastExerciseType;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public void setPaperMode(PaperMode paperMode) {
        this.paperMode = paperMode;
    }

    public void setPaperPart(List<PaperPart> paperPart) {
        this.paperPart = paperPart;
    }

    public void setPaperPartsCache(String paperPartsCache) {
        this.paperPartsCache = paperPartsCache;
    }

    public void setPaperStatus(int paperStatus) {
        this.paperStatus = paperStatus;
    }

    public void setQuestionIds(List<Integer> questionIds) {
        this.questionIds = questionIds;
    }

    public void setQuestionScoreList(List<QuestionScore> questionScoreList) {
        this.questionScoreList = questionScoreList;
    }

    public void setQuizCount(int quizCount) {
        this.quizCount = quizCount;
    }

    public void setSubQuizCount(int subQuizCount) {
        this.subQuizCount = subQuizCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public void setUserScore(float userScore) {
        this.userScore = userScore;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * One section of the paper, holding its title and its ordered question ids from the
     * "QuestionIds" key.
     */
    public static class PaperPart implements Serializable {

        @JsonProperty("QuestionIds")
        private List<Integer> partQuizIds;

        @JsonProperty("Title")
        private String partTitle;

        public String getPartTitle() {
            return partTitle;
        }

        public List<Integer> getPartQuizIds() {
            return partQuizIds;
        }
    }
}
