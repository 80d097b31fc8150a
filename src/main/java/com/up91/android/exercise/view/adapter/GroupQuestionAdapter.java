/*
 * Adapter for group questions. While it is being built, it copies each sub-question's maximum
 * score from the paper's score list into the matching sub-answer, and it creates a
 * SubOptionAdapter per sub-question. Before each row bind it reads showExplanation from the user
 * answer, so the base binding follows the answer's current state.
 */
package com.up91.android.exercise.view.adapter;

import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;

import com.up91.android.exercise.service.model.paper.QuestionScore;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.question.SubQuestion;
import com.up91.android.exercise.view.exercise.QuestionParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本题型：组合题型Adapter
 */

public class GroupQuestionAdapter extends BaseQuestionAdapter {

    public GroupQuestionAdapter(FragmentActivity activity, QuestionParam param, Question question, AdapterView.OnItemClickListener itemClickListener) {
        super(activity, param, question, itemClickListener);
    }

    @Override
    protected void initSubAdapters() {
        subAdapters = new ArrayList<>();
        // Scores are matched to sub-questions by index. A missing list, a shorter list or a null
        // entry leaves that sub-answer's max score untouched; e.g. scores [2.0, 3.0] for three
        // sub-questions set only indices 0 and 1.
        List<Float> maxScores = findMaxScores();
        for (int i = 0; i < question.getSubQuestions().size(); i++) {
            SubQuestion subQuestion = question.getSubQuestions().get(i);
            subQuestion.setIndexPosition(i);
            // 试卷小题分值，主观题自评以此为满分
            if (maxScores != null && i < maxScores.size() && maxScores.get(i) != null) {
                question.getUserAnswer().getSubUserAnswers().get(i).setMaxScore(maxScores.get(i));
            }
            subAdapters.add(new SubOptionAdapter(activity, subQuestion, question.getUserAnswer()));
        }
    }

    /**
     * Returns the score list of the first QuestionScore whose question ID equals this question's,
     * or null when there is no param, no score list or no match.
     */
    private List<Float> findMaxScores() {
        if (param == null || param.getQuestionScoreList() == null) {
            return null;
        }
        for (QuestionScore score : param.getQuestionScoreList()) {
            if (score.getQuestionId() == question.getQuestionId()) {
                return score.getScoreList();
            }
        }
        return null;
    }

    /**
     * Negative positions are ignored; any other position must be below the number of sub-adapters.
     */
    public void updateSubQuestion(int position, SubQuestion subQuestion) {
        if (position >= 0) {
            subAdapters.get(position).setSubQuestion(subQuestion);
            subAdapters.get(position).notifyDataSetChanged();
        }
    }

    @Override
    protected void bindSubQuestion(SubQuestionViewHolder holder, int position) {
        // Refreshed on every bind because the base class only reads the field and never sets it.
        showExplanation = question.getUserAnswer().isShowExplanation();
        super.bindSubQuestion(holder, position);
    }

    /**
     * Redraws each nested option list first, then the outer rows.
     */
    public void refreshAdapters() {
        if(null != subAdapters && subAdapters.size() > 0){
            for(int i=0; i<subAdapters.size(); i++){
                SubQuestionOptionAdapter optionAdapter = subAdapters.get(i);
                optionAdapter.notifyDataSetChanged();
            }
        }
        notifyDataSetChanged();
    }
}
