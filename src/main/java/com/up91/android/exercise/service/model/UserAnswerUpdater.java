/*
 * Stamps each answer in a batch with the current user's id and with ServerClock.screenWidth and
 * screenHeight as course and race id. It then sets the state from the per-sub-answer results: any
 * result other than 1 gives WRONG, otherwise RIGHT.
 */
package com.up91.android.exercise.service.model;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.up91.android.exercise.view.common.ServerClock;

import java.util.List;

public class UserAnswerUpdater {
    public static void fillAnswers(List<UserAnswer> answers)  {
        for (UserAnswer answer : answers) {
            answer.setUid("" + AssistModule.INSTANCE.getUserState().getUserId());
            answer.setCourseId(ServerClock.screenWidth);
            answer.setRaceId(ServerClock.screenHeight);

            for (UserAnswer.SubUserAnswer subAns : answer.getSubUserAnswers()) {
                if (subAns.getResult() != 1) {
                    answer.setAnswerState(AnswerState.WRONG);
                    break;
                }
            }

            // A state that is already WRONG on entry stays WRONG even when every result is 1, and
            // an answer with no sub-answers becomes RIGHT.
            if (answer.getAnswerState() != AnswerState.WRONG) {
                answer.setAnswerState(AnswerState.RIGHT);
            }
        }
    }
}
