/*
 * Race implementation of the data policy and of the view state. It wraps a RaceParam and builds
 * fetch, submit and answer-loading actions from its course and race ids. It sets its display flags
 * from the exercise type at construction. The same object is returned as both the data policy and
 * the view state, so flag changes made through either are seen through the other. Back and commit
 * open confirmation dialogs through the inherited showCommitDialogFragment.
 */
package com.up91.android.exercise.view.exercise;

import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.FetchExerciseSerial;
import com.up91.android.exercise.action.FetchUserAnswers;
import com.up91.android.exercise.action.SubmitAnswers;
import com.up91.android.exercise.service.cache.ExerciseDao;
import com.up91.android.exercise.service.model.RaceMode;
import com.up91.android.exercise.service.model.RaceParam;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.service.model.request.RequestAnswer;

import java.util.ArrayList;
import java.util.List;

public class RaceExercise extends BaseExercise {

    private ExerciseType mExerciseType;
    private RaceParam mRaceParam;

    /**
     * Leaves the type and RaceParam null; only code inside this class can call it.
     */
    private RaceExercise() {
    }

    public RaceExercise(ExerciseType exerciseType, RaceParam raceParam) {
        mExerciseType = exerciseType;
        // Must be assigned before initShowPolicy runs, because the race-response branch reads
        // mRaceParam.getMode().
        mRaceParam = raceParam;

        initShowPolicy(exerciseType);
    }

    @Override
    public Action buildExerciseAction() {
        return new FetchExerciseSerial(mRaceParam.getCourseId(), mRaceParam.getRaceId());
    }

    @Override
    public void doBack(FragmentActivity activity, int position) {
        // QUIT dialog with the quit title and the two quit tip strings; the position is passed on
        // with them.
        showCommitDialogFragment(CommitDialogType.QUIT, activity, position, R.string.quit,
                R.string.tip_quit, R.string.tip_quit_complete);
    }

    @Override
    public void doCommit(FragmentActivity activity, int position) {
        // Same dialog flow as doBack, with the CLICK_COMMIT type and the commit strings.
        showCommitDialogFragment(CommitDialogType.CLICK_COMMIT, activity, position, R.string.commit,
                R.string.tip_commit, R.string.tip_commit_complete);
    }

    @Override
    public Action getCommitAnswerAction(ArrayList<RequestAnswer> answers) {
        return new SubmitAnswers(mRaceParam.getCourseId(), mRaceParam.getRaceId(), answers);
    }

    @Override
    public int getContinuePosition() {
        return mRaceParam.getQuestionPosition();
    }

    @Override
    public int getCourseId() {
        return mRaceParam.getCourseId();
    }

    @Override
    public IDataPolicy getDataPolity() {
        return this;
    }

    @Override
    public ExerciseType getExerciseType() {
        return mExerciseType;
    }

    @Override
    public FinishRace getFinishRace() {
        return mRaceParam.getFinishRace();
    }

    @Override
    public List<Integer> getLocalQuestionIds() {
        // Reads the cached id list for this course and race from ExerciseDao, with no network
        // action.
        return ExerciseDao.findQuestionIds(mRaceParam.getCourseId(), mRaceParam.getRaceId());
    }

    @Override
    public Race getRace() {
        return mRaceParam.getRace();
    }

    @Override
    public int getRaceId() {
        return mRaceParam.getRaceId();
    }

    @Override
    public long getRaceLengthMill() {
        return mRaceParam.getRaceLengthMill();
    }

    @Override
    public ExerciseViewState getShowPolity() {
        // Returns this object itself, the same instance getDataPolity returns.
        return this;
    }

    @Override
    public Action getUserAnswersAction() {
        return new FetchUserAnswers(mRaceParam.getCourseId(), mRaceParam.getRaceId());
    }

    @Override
    public boolean hasSaveUserAnswerAction() {
        // True only after initShowPolicy has run with a race-response type.
        return mSaveUserAnswer;
    }

    // 按答题类型设置解析、选项结果、计时器的显示及是否保存答案
    public void initShowPolicy(ExerciseType exerciseType) {
        // Answering hides explanations and option results, saves answers and shows the timer; any
        // other type does the opposite, turning both timers off.
        if (exerciseType.isRaceResponse()) {
            mShowExplanation = false;
            mShowOptionResult = false;
            mSaveUserAnswer = true;
            mShowTimer = true;
            // Overall timing hides the per-question timer and per-question timing shows it; for
            // any other mode mShowSubTimer keeps whatever value it already had.
            if (RaceMode.isOverallTiming(mRaceParam.getMode())) {
                mShowSubTimer = false;
            } else if (RaceMode.isPerQuestionTiming(mRaceParam.getMode())) {
                mShowSubTimer = true;
            }
        } else {
            mShowExplanation = true;
            mShowOptionResult = true;
            mSaveUserAnswer = false;
            mShowTimer = false;
            mShowSubTimer = false;
        }
    }

    @Override
    public boolean isShowExplanation() {
        return mShowExplanation;
    }

    @Override
    public boolean isShowOptionResult() {
        return mShowOptionResult;
    }

    @Override
    public boolean isShowSubTimer() {
        return mShowSubTimer;
    }

    public boolean isShowTimer() {
        return mShowTimer;
    }

    @Override
    public boolean isStartResponse() {
        return mIsStartResponse;
    }

    @Override
    public boolean isTimeOut() {
        return mTimeOut;
    }

    @Override
    public void setExerciseType(ExerciseType exerciseType) {
        // Only the stored type changes; the display flags from initShowPolicy stay as they were
        // unless initShowPolicy is called again.
        mExerciseType = exerciseType;
    }

    @Override
    public void setStartResponse(boolean startResponse) {
        mIsStartResponse = startResponse;
    }

    @Override
    public void setTimeOut(boolean timeOut) {
        mTimeOut = timeOut;
    }
}
