/*
 * An exercise mode that acts as its own data policy and view state, with most hooks returning
 * fixed values: no timers, no timeout, no local question IDs, no race, and null for every Action.
 * The ExerciseType given to the constructor decides, through initShowPolicy, whether explanations
 * and option results are shown and whether answers are saved. doCommit checks the stored answers
 * through getAnswerList and opens the shared commit dialog with a message chosen by whether any
 * exist.
 */
package com.up91.android.exercise.view.exercise;

import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.service.model.request.BrushAnswer;
import com.up91.android.exercise.service.model.request.RequestAnswer;

import java.util.ArrayList;
import java.util.List;

public class ComQuestionExercise extends BaseExercise {

    private ExerciseType mExerciseType;

    /**
     * Leaves mExerciseType null and every show flag false, Java's default, until setExerciseType
     * or initShowPolicy is called.
     */
    public ComQuestionExercise() {
    }

    public ComQuestionExercise(ExerciseType exerciseType) {
        this.mExerciseType = exerciseType;
        // The flags are set only here; a later setExerciseType does not recompute them.
        initShowPolicy(exerciseType);
    }

    @Override
    public IDataPolicy getDataPolity() {
        return this;
    }

    @Override
    public ExerciseViewState getShowPolity() {
        return this;
    }

    @Override
    public boolean isShowExplanation() {
        return mShowExplanation;
    }

    @Override
    public boolean isShowOptionResult() {
        return mShowOptionResult;
    }

    /**
     * Returns false whatever mShowTimer holds.
     */
    public boolean isShowTimer() {
        return false;
    }

    @Override
    public boolean isShowSubTimer() {
        return false;
    }

    public void initShowPolicy(ExerciseType exerciseType) {
        // Response mode hides explanations and results and saves answers; every other mode shows
        // them and saves nothing. mShowSubTimer is assigned only in the else-branch, so in
        // response mode it keeps its earlier value.
        if (exerciseType.isResponse()) {
            mShowExplanation = false;
            mShowOptionResult = false;
            mSaveUserAnswer = true;
            mShowTimer = true;
        } else {
            mShowExplanation = true;
            mShowOptionResult = true;
            mSaveUserAnswer = false;
            mShowTimer = false;
            mShowSubTimer = false;
        }
    }

    /**
     * isTimeout和isStartResponse 不保存状态
     */
    @Override
    public boolean isTimeOut() {
        return false;
    }

    @Override
    public void setTimeOut(boolean isTimeOut) {

    }

    @Override
    public boolean isStartResponse() {
        return false;
    }

    @Override
    public void setStartResponse(boolean isResponse) {

    }

    @Override
    public List<Integer> getLocalQuestionIds() {
        // Returning null makes BaseExercise.getAnswerStateMap fall back to the IDs given to
        // setQuestionIds.
        return null;
    }

    @Override
    public int getContinuePosition() {
        return 0;
    }

    @Override
    public ExerciseType getExerciseType() {
        return mExerciseType;
    }

    @Override
    public void setExerciseType(ExerciseType exerciseType) {
        mExerciseType = exerciseType;
    }

    @Override
    public Action buildExerciseAction() {
        return null;
    }

    @Override
    public void doBack(FragmentActivity activity, int size) {

    }

    @Override
    public FinishRace getFinishRace() {
        return null;
    }

    @Override
    public Action getCommitAnswerAction(ArrayList<RequestAnswer> answers) {
        return null;
    }

    @Override
    public Action getUserAnswersAction() {
        return null;
    }

    @Override
    public int getRaceId() {
        return 0;
    }

    @Override
    public boolean hasSaveUserAnswerAction() {
        return false;
    }

    @Override
    public Race getRace() {
        return null;
    }

    @Override
    public int getCourseId() {
        // Reads the course from the shared user state on every call instead of storing it.
        return AssistModule.INSTANCE.getUserState().getCourseId();
    }

    @Override
    public void doCommit(FragmentActivity activity, int count) {

        // Answers are loaded only to pick the dialog type and texts; count is passed on as the
        // total used for the unanswered tally.
        List<BrushAnswer> requestAnswerList = getAnswerList();
        //根据是否已有答案选择提交弹框的提示
        if (requestAnswerList != null && requestAnswerList.size() > 0) {
            // With answers, the dialog shows tip_commit formatted with the unanswered count when
            // that count is above 0, and tip_commit_complete otherwise.
            showCommitDialogFragment(CommitDialogType.CLICK_COMMIT, activity, count, R.string.commit, R.string.tip_commit, R.string.tip_commit_complete);
        } else {
            // With no answers, the type is UN_DO and the prompt is exercise_un_do_commit formatted
            // with the remaining count when that count is above 0.
            showCommitDialogFragment(CommitDialogType.UN_DO, activity, count, R.string.commit, R.string.exercise_un_do_commit, R.string.tip_commit_complete);
        }

    }


    @Override
    public long getRaceLengthMill() {
        return 0;
    }

}
