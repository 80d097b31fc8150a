/*
 * Contract the exercise screen uses to get its data and behaviour. It supplies actions to load
 * questions, to fetch saved answers and to submit answers, handlers for back and commit at the
 * current question position, and race facts such as ids and duration. It extends Serializable, so
 * every field of an implementation must be serializable as well.
 */
package com.up91.android.exercise.view.exercise;

import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.service.model.request.RequestAnswer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface IDataPolicy extends Serializable {
    Action buildExerciseAction();

    /**
     * Both handlers take the index of the question being shown; in RaceExercise they open a
     * confirmation dialog.
     */
    void doBack(FragmentActivity activity, int position);

    void doCommit(FragmentActivity activity, int position);

    HashMap<String, AnswerState> getAnswerStateMap();

    /**
     * Builds the submit action from the answers given; the caller runs it.
     */
    Action getCommitAnswerAction(ArrayList<RequestAnswer> answers);

    int getContinuePosition();

    int getCourseId();

    /**
     * 获取数据 的业务运行方式
     */
    IDataPolicy getDataPolity();

    ExerciseType getExerciseType();

    /**
     * 获取完成的答题。
     */
    FinishRace getFinishRace();

    List<Integer> getLocalQuestionIds();

    /**
     * 获取竞赛。
     */
    Race getRace();

    int getRaceId();

    /**
     * 竞赛时长
     */
    long getRaceLengthMill();

    Action getUserAnswersAction();

    /**
     * 设置答题类型
     */
    void setExerciseType(ExerciseType type);
}
