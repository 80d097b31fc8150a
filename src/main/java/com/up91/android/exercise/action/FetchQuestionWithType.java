/*
 * Collects the inputs of QuestionListApi.getQuestionWithType: paper, section, keyword, finished
 * flag, score list and ExerciseType. On execute it makes that call and returns the single Question
 * it yields.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.QuestionListApi;
import com.up91.android.exercise.service.model.paper.QuestionScore;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.io.Serializable;
import java.util.ArrayList;

public class FetchQuestionWithType implements Action {

    private int paperId;
    // Never assigned by the constructors, so 0 is always passed on.
    private int typeId;
    private int sectionId;
    /**
     * Passed as given; a null keyword from the no-arg constructor reaches the API as null.
     */
    private String keyword;
    private boolean isFinished;
    private ArrayList<QuestionScore> scores;
    private ExerciseType type;

    public FetchQuestionWithType() {
    }

    /**
     * typeId is absent from this parameter list; every other field is assigned from its argument.
     */
    public FetchQuestionWithType(int paperId, int sectionId, String keyword, boolean isFinished, ArrayList<QuestionScore> scores, ExerciseType type) {
        this.paperId = paperId;
        this.sectionId = sectionId;
        this.keyword = keyword;
        this.isFinished = isFinished;
        this.scores = scores;
        this.type = type;
    }

    /**
     * Argument order differs from the constructor: typeId sits between keyword and isFinished.
     */
    public Question fetchQuestionWithType() throws Exception {
        return QuestionListApi.getQuestionWithType(paperId, sectionId, keyword, typeId, isFinished, scores, type);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetchQuestionWithType();
    }
}
