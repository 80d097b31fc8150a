/*
 * Handles a tap on an option row of a sub-question's list. It finds the sub-question through the
 * list's tag, builds its selection flags on first use, toggles the tapped option, and lets the
 * question check the answer. It then sets the answer state from the selections and locks answered
 * single-choice lists outside groups. Finally it records the time and shows the explanation, saves
 * the answer and question, and rebuilds through initData.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.question.QuestionType;
import com.up91.android.exercise.service.model.question.SubQuestion;

import java.util.ArrayList;
import java.util.List;

 class QuestionOptionClickListener implements AdapterView.OnItemClickListener {

    final BaseQuestionFragment fragment;

    QuestionOptionClickListener(BaseQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each option ListView is tagged with its SubQuestion, and the tag's index position picks
        // the live instance from the question below.
        SubQuestion tag = (SubQuestion) parent.getTag();
        //选中
        if (fragment.question.getSubQuestions() == null
                || fragment.question.getSubQuestions().size() <= 0
                || tag == null) {
            return;
        }

        final SubQuestion subQuestion = fragment.question.getSubQuestions().get(tag.getIndexPosition());
        List<Boolean> selections = subQuestion.getOptionSelects();
        // Selections are created on the first tap, one false flag per option, and stored on the
        // sub-question so later taps reuse the same list.
        if (selections == null) {
            // 非客观题及类型 30 的题目默认两个选项
            int optionSize = 2;
            int questionType = subQuestion.getType();
            // For objective types, choice questions get one flag per option (four options give
            // four flags), while non-choice types other than 30 get zero flags.
            if (QuestionType.isObjective(questionType)) {
                if (QuestionType.isChoice(questionType)) { // 单选、多选
                    optionSize = subQuestion.getOptions().size();
                } else if (questionType != 30) {
                    optionSize = 0;
                }
            }
            selections = new ArrayList<Boolean>();
            for (int i = 0; i < optionSize; i++) {
                selections.add(false);
            }
            fragment.question.getSubQuestions().get(tag.getIndexPosition()).setOptionSelects(selections);
        }

        if (subQuestion.isSingleChoice()) {
            // For single choice, the tapped flag flips and every other true flag is cleared.
            // Tapping B after A leaves only B selected, and tapping A twice deselects it.
            selections.set(position, !selections.get(position));
            for (int i = 0; i < selections.size(); i++) {
                if (selections.get(i) && i != position) {
                    selections.set(i, false);
                }
            }
        } else {
            selections.set(position, !selections.get(position));
        }
        // The adapter receives the updated sub-question at its index before checkAnswer sees the
        // tapped position and its new flag value.
        fragment.questionAdapter.updateSubQuestion(fragment.question.getSubQuestions().indexOf(subQuestion), subQuestion);
        fragment.question.checkAnswer(subQuestion, position, selections.get(position));

        final UserAnswer userAnswer = fragment.question.getUserAnswer();
        // For base type 50, the answer is DONE once any sub-question has a selected option. For
        // other types, only this sub-question's flags decide between NONE and DONE.
        if (fragment.question.getBaseQuestionType() == 50) {
            boolean allSubQuestionNoAnswer = true;
            for (SubQuestion sub : fragment.question.getSubQuestions()) {
                if (sub.getOptionSelects() != null && sub.getOptionSelects().contains(true)) {
                    allSubQuestionNoAnswer = false;
                    break;
                }
            }
            if (allSubQuestionNoAnswer) {
                userAnswer.setAnswerState(AnswerState.NONE);
            } else {
                userAnswer.setAnswerState(AnswerState.DONE);
            }
        } else {
            if (!subQuestion.getOptionSelects().contains(true)) {
                userAnswer.setAnswerState(AnswerState.NONE);
            } else {
                userAnswer.setAnswerState(AnswerState.DONE);
            }
        }

        final ListView v = (ListView) fragment.questionList.findViewWithTag(subQuestion);
        // Once a single-choice answer outside a group is DONE, its list is disabled and given a
        // white selector, so the choice cannot be changed.
        if (subQuestion.isSingleChoice() && !fragment.question.isGroup() && AnswerState.DONE == userAnswer.getAnswerState()) {
            if (v != null) {
                v.setEnabled(false);
                v.setSelector(R.color.white);
            }
        }

        if (subQuestion.isSingleChoice() && !fragment.question.isGroup()) {
            // Single-choice questions outside a group skip the commit button, so the cost is
            // stamped here in whole seconds since startTime (12500 ms stores 12) and the
            // explanation is switched on at once.
            fragment.timestamp = System.currentTimeMillis();
            int costSeconds = (int) ((fragment.timestamp - fragment.startTime) / 1000);
            userAnswer.setCostSeconds(costSeconds);
            userAnswer.setShowExplanation(true);
        }

        // The answer and the question are both saved before initData runs.
        fragment.commitButton.setEnabled(true);
        userAnswer.save();
        fragment.question.save();
        fragment.initData();
    }
}
