/*
 * Records a self-assessed grade for one sub-question. The grade becomes that sub-answer's score
 * and the whole answer's state is recomputed from its sub-answers. The answer is then flagged as
 * changed, saved, and announced with UPDATE_SUBJECT_ANSWER_DATA and the question id. It relies on
 * the owning adapter's userAnswer and subQuestion at the moment the grade changes.
 */
package com.up91.android.exercise.view.adapter;

import com.nd.hy.android.commons.bus.EventBus;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.view.widget.SelfGradeSeekbar;

import java.util.List;

class SelfGradeChangeListener implements SelfGradeSeekbar.OnGradeChangeListener {
    final SubQuestionOptionAdapter owner;

    SelfGradeChangeListener(SubQuestionOptionAdapter feeder) {
        owner = feeder;
    }

    @Override
    public void onGradeChanged(int grade) {
        UserAnswer.SubUserAnswer userAnswerSub =
                owner.userAnswer.getSubUserAnswers().get(owner.subQuestion.getIndexPosition());
        userAnswerSub.setScore(grade * 1.0f);
        //主观用户答题答案默认是对的，如果有一个小题是错的，则改为错的状态
        List<UserAnswer.SubUserAnswer> subUserAnswers = owner.userAnswer.getSubUserAnswers();
        // The state becomes RIGHT unless some sub-answer reports wrong, as with three sub-answers
        // where only the second is wrong, which gives WRONG. With a null or empty list the state
        // is left as it was.
        if (null != subUserAnswers && subUserAnswers.size() > 0) {
            owner.userAnswer.setAnswerState(AnswerState.RIGHT);//主观题默认总体是答对的
            for (UserAnswer.SubUserAnswer answerSub : subUserAnswers) {
                if (answerSub.isAnswerWrong()) {
                    owner.userAnswer.setAnswerState(AnswerState.WRONG);
                    break;
                }
            }
        }

        owner.userAnswer.setAnswerChange(true);
        owner.userAnswer.save();
        EventBus.post("UPDATE_SUBJECT_ANSWER_DATA",
                owner.userAnswer.getQuestionId());
    }
}
