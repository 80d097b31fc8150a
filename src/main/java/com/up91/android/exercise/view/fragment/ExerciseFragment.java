/*
 * Runs the answering and explanation screen for an exercise or a timed race: it builds the
 * exercise from the arguments, loads questions through chained asynchronous requests, runs a
 * countdown for races, and commits answers page by page before ending the race. For race
 * (response) types, setupContent first restores the persisted continue and unusual states, then
 * the chain runs syncServerTime, fetchUserRaceState, and then fetchQuestionIds, resumeUnusualRace
 * or quitRace. Other types use cached question IDs or fetch them, load the user's answers, then
 * fetch the questions. raceContinueState and unusualState are persisted through ExerciseDao and
 * read by several callbacks. The commitPage counter and the committed flag carry state from one
 * commit step to the next.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.util.DateUtil;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.EndRace;
import com.up91.android.exercise.action.FetchRemoteQuestions;
import com.up91.android.exercise.action.FetchServerTime;
import com.up91.android.exercise.action.FetchUserRaceState;
import com.up91.android.exercise.action.StartRace;
import com.up91.android.exercise.service.cache.ExerciseDao;
import com.up91.android.exercise.service.model.RaceContinueState;
import com.up91.android.exercise.service.model.RaceParam;
import com.up91.android.exercise.service.model.RaceStatus;
import com.up91.android.exercise.service.model.RaceUnusualState;
import com.up91.android.exercise.service.model.RequestBooleanResult;
import com.up91.android.exercise.service.model.ServerTime;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.UserRaceState;
import com.up91.android.exercise.service.model.question.ExerciseSerial;
import com.up91.android.exercise.service.model.request.RequestAnswer;
import com.up91.android.exercise.view.common.ServerClock;
import com.up91.android.exercise.view.exercise.CommitDialogType;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 练习答题、解析
 */
public class ExerciseFragment extends BaseRaceExerciseFragment implements AdapterView.OnItemClickListener {
    /**
     * Holds the user's begin time and question position so a race left by an abnormal exit can
     * resume. It is set in restoreState and read by startRace and resumeUnusualRace, so those run
     * only after restoreState.
     */
    RaceUnusualState unusualState;
    /**
     * Each request sends answerMap.get(commitPage), so pages are looked up by keys 0 to size-1.
     * For example, keys 0, 1 and 2 give three requests in order. The counter is reset to 0 on
     * every commitUserAnswer.
     */
    int              commitPage; //已经提交的页面序号

    /**
     * A false result means the arguments could not produce an exercise.
     */
    @Override
    protected boolean parseArguments() {
        exercise = ExerciseNavigator.createExercise(getArguments());
        return exercise != null;
    }

    @Override
    protected void loadQuestionData() {
        // Race types must sync the clock and check the user's race status before any question IDs
        // are requested. Other types go straight to the IDs.
        if (exercise.getExerciseType().isResponse()) {
            syncServerTime();
        }
        else {
            // Cached IDs skip the request for the exercise serial.
            List<Integer> qids = exercise.getLocalQuestionIds();
            if (qids != null) {
                loadLocalQuestions(qids);
            }
            else {
                fetchQuestionIds();
            }
        }
    }

    @Override
    protected void loadLocalQuestions(final List<Integer> localQuestionIds) {
        // The user answers are fetched before the questions. Null data or a failure shows a retry
        // view bound to the same IDs. On success, cached questions and the race-continue state are
        // cleared before loading.
        sendRequest(exercise.getUserAnswersAction(), new RequestCallback<BaseEntry<List<UserAnswer>>>() {
            @Override
            public void onSuccess(BaseEntry<List<UserAnswer>> data) {
                if (data == null || data.getData() == null) {
                    retryLoadQuestions(localQuestionIds);
                }
                else {
                    ExerciseDao.clearQuestionsAndRaceContinue();
                    loadQuestions(localQuestionIds);
                }
            }

            @Override
            public void onFail(RequestError error) {
                retryLoadQuestions(localQuestionIds);
            }
        });
    }

    @Override
    protected void fetchQuestionIds() {
        // Cached exercise data is wiped before a new serial is requested, so old questions are not
        // mixed with the new IDs.
        ExerciseDao.clearExerciseData();
        sendRequest(exercise.buildExerciseAction(), new RequestCallback<ExerciseSerial>() {
            @Override
            public void onSuccess(ExerciseSerial data) {
                // A missing serial or an empty ID list shows the failed view without a retry
                // listener.
                if (data == null || data.getQuestionIds().size() == 0) {
                    showLoadFailed(false, null);
                    return;
                }
                // Starting a race needs the StartRace call before loading. A continued race loads
                // the questions directly. Every other type takes the local path, which fetches
                // user answers first.
                if (exercise.getExerciseType().isStartResponse()) { //开始竞赛，需要请求开始竞赛API
                    startRace(data);
                }
                else if (exercise.getExerciseType().isContinueResponse()) {
                    loadQuestions(data.getQuestionIds());
                }
                else {
                    loadLocalQuestions(data.getQuestionIds());
                }
            }

            @Override
            public void onFail(RequestError error) {
                // The retry listener receives this fragment so it can restart loading.
                showLoadFailed(false, new ExerciseRetryClickListener(ExerciseFragment.this));
            }
        });
    }

    @Override
    protected void setupContent() {
        initViews();
        hideLoading();
        // When offline, it returns before the adapter is set, so no loading starts.
        if (!NetworkChecker.isNetworkAvailable(getActivity())) {
            showLoadFailed(true, null);
            return;
        }
        ServerClock.setScreenSize(exercise.getCourseId(), exercise.getRaceId());
        pagerAdapter = new ExercisePagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The state must be restored before loading, because the race callbacks read
        // raceContinueState and unusualState.
        if (exercise.getExerciseType().isResponse()) {
            restoreState();
        }
        loadQuestionData();
    }

    /**
     * Stores the offset as server time minus device time. For example, a server time of 10,000,500
     * ms against a device time of 10,000,000 ms stores 500. A null entry stops the chain without
     * showing an error view.
     */
    final void syncServerTime() {
        sendRequest(new FetchServerTime(), new RequestCallback<ServerTime>() {
            @Override
            public void onSuccess(ServerTime entry) {
                if (entry != null) {
                    long serverTime = DateUtil.toMillis(entry.getTime());
                    ServerClock.setTimeOffset(serverTime - System.currentTimeMillis());
                    Log.i(LOG_TAG, "serverTime = " + serverTime);
                    Log.i(LOG_TAG, "systemTime = " + System.currentTimeMillis());
                    fetchUserRaceState();
                }
            }

            @Override
            public void onFail(RequestError error) {
                Log.i(LOG_TAG, "getServerTime error " + error.getMessage());
                showLoadFailed(false, new ExerciseNextClickListener(ExerciseFragment.this));
            }
        });
    }

    /**
     * 获取用户答题状态
     */
    final void fetchUserRaceState() {
        // Joinable status fetches question IDs. Answering status resumes the race if the type is
        // continue-unusual, and otherwise calls quitRace. Ended or committed status opens the
        // evaluation result. Any other status just closes the activity. Null data does nothing.
        sendRequest(new FetchUserRaceState(exercise.getCourseId(), exercise.getRaceId()), new RequestCallback<UserRaceState>() {
            @Override
            public void onSuccess(UserRaceState data) {
                if (data != null) {
                    int status = data.getStatus();
                    Log.i(LOG_TAG, "userRaceState = " + status);
                    if (RaceStatus.canJoin(status)) {
                        fetchQuestionIds();
                    }
                    else if (RaceStatus.isAnswering(status)) {
                        if (exercise.getExerciseType().isContinueUnusualResponse()) {
                            resumeUnusualRace();
                        }
                        else {
                            quitRace(); //非法退出的场次，需要提示用户是继续答题还是从头做起
                        }
                    }
                    else if (RaceStatus.isEnded(status) || RaceStatus.isCommitted(status)) {
                        ExerciseNavigator.startEvaluationResult(getActivity(), exercise);
                        getActivity().finish();
                    }
                    else {
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onFail(RequestError error) {
                Log.i(LOG_TAG, "userRaceState error " + error.getMessage());
                hideLoading();
                showLoadFailed(false, new ExerciseSecondClickListener(ExerciseFragment.this));
            }
        });
    }

    /**
     * Binds the retry click to the same ID list, so a retry repeats the same load.
     */
    final void retryLoadQuestions(final List<Integer> localQuestionIds) {
        showLoadFailed(false, new ExerciseListClickListener(this, localQuestionIds));
    }

    /**
     * 恢复异常退出状态
     */
    final void resumeUnusualRace() {
        // A normal race counts from its scheduled begin time. A finish race uses the saved user
        // begin time and falls back to the finish race's begin time when the saved value is 0 or
        // less. The exercise type is switched before the timer check.
        long beginTime;
        if (exercise.getExerciseType().isNormalResponse()) {
            exercise.setExerciseType(ExerciseType.RACE_CONTINUE_UNUSUAL_NORMAL_RESPONSE);  //恢复异常退出场次状态
            beginTime = DateUtil.toMillis(exercise.getRace().getBeginTime());
        }
        else {
            exercise.setExerciseType(ExerciseType.RACE_CONTINUE_UNUSUAL_FINISH_RESPONSE);  //恢复异常退出场次状态
            beginTime = unusualState.getUserBeginTime();
            if (beginTime <= 0) {
                beginTime = DateUtil.toMillis(exercise.getFinishRace().getUserBeginTime());
            }
        }
        checkRaceTime(beginTime);
        // Moves the page one past the saved position. For example, position 4 gives currentPage 5.
        currentPage = unusualState.getQuestionPosition() + 1;
        List<Integer> qids = exercise.getLocalQuestionIds();
        if (qids != null) {
            showQuestions(qids);
        }
        else {
            fetchQuestionIds();
        }
    }

    private void loadQuestions(List<Integer> questionIds) {
        // Questions open at the saved position, or at 0 when no continue state exists.
        fetchRemoteQuestions(questionIds, raceContinueState != null ? raceContinueState.getQuestionPosition() : 0);
    }

    void startRace(final ExerciseSerial data) {
        sendRequest(new StartRace(exercise.getCourseId(), exercise.getRaceId()), new RequestCallback<RequestBooleanResult>() {
            @Override
            public void onSuccess(RequestBooleanResult result) {
                // The current server time is saved as the user's begin time in both persisted
                // states, so a later resume can compute the time left. The countdown base is the
                // scheduled begin time for normal races and the current time otherwise.
                if (result != null && result.getResult()) {
                    loadQuestions(data.getQuestionIds());
                    raceContinueState.setUserBeginTime(ServerClock.currentServerTime());
                    raceContinueState.save();
                    unusualState.setUserBeginTime(ServerClock.currentServerTime());
                    unusualState.save();

                    long serverTime;
                    if (exercise.getExerciseType().isNormalResponse()) {
                        serverTime = DateUtil.toMillis(exercise.getRace().getBeginTime());
                    }
                    else {
                        serverTime = ServerClock.currentServerTime();
                    }
                    checkRaceTime(serverTime);
                }
                else {
                    showLoadFailed(false, null);
                }
            }

            @Override
            public void onFail(RequestError error) {
                // The retry listener keeps the fetched serial, so a retry repeats only the
                // StartRace call.
                showLoadFailed(false, new ExerciseSerialClickListener(ExerciseFragment.this, data));
            }
        });
    }

    /**
     * 计算竞赛剩余时间，超时则弹出提交对话框，否则开始倒计时
     */
    private void checkRaceTime(long beginTime) {
        // Time left is the race length minus the time elapsed. For example, a length of 1,800,000
        // ms with a begin time 600,000 ms ago leaves 1,200,000 ms, and the timer starts. Under
        // 1000 ms counts as timed out and shows the commit dialog instead.
        long raceLeftTimeMills = exercise.getRaceLengthMill() - (ServerClock.currentServerTime() - beginTime);
        Log.i(LOG_TAG, "startTime = " + raceLeftTimeMills);
        if (raceLeftTimeMills < 1000) {
            exercise.setTimeOut(true);
            exercise.showCommitDialogFragment(CommitDialogType.TIME_OUT_USER_COMMIT, getActivity(), 0, R.string.commit, 0, R.string.tip_time_out);
        }
        else {
            timerView.start(raceLeftTimeMills);
        }
    }

    @Override
    protected void restoreState() {
        // The persisted continue state is reused when present. Otherwise one is built from the
        // race for normal types or from the finish race for finish types, then saved.
        raceContinueState = ExerciseDao.findRaceContinueState();
        if (raceContinueState == null) {
            if (exercise.getExerciseType().isNormalResponse()) {
                raceContinueState = new RaceContinueState(exercise.getRace());
            }
            else if (exercise.getExerciseType().isFinishResponse()) {
                raceContinueState = new RaceContinueState(exercise.getFinishRace());
            }
            raceContinueState.save();
        }
        // Continue-unusual runs reload the stored unusual state and copy the begin time and
        // position into it from the continue state. If none is stored, the activity closes. Other
        // runs save a fresh unusual state.
        if (exercise.getExerciseType().isContinueUnusualResponse()) {
            unusualState = ExerciseDao.findRaceUnusualState();
            if (unusualState == null) {
                Log.i(LOG_TAG, "mRaceUnusualState is null");
                getActivity().finish();
            }
            else {
                unusualState.setUserBeginTime(raceContinueState.getUserBeginTime());
                unusualState.setQuestionPosition(raceContinueState.getQuestionPosition());
                unusualState.save();
            }
        }
        else {
            if (exercise.getExerciseType().isNormalResponse()) {
                unusualState = new RaceUnusualState(exercise.getRace());
            }
            else if (exercise.getExerciseType().isFinishResponse()) {
                unusualState = new RaceUnusualState(exercise.getFinishRace());
            }
            unusualState.save();
        }
    }

    @Override
    protected void commitUserAnswer(final CommitDialogType dialogType) {
        // The event is posted on every call, including when the answers are already committed.
        EventBus.post("COMMIT_USER_ANSWER");
        // After a full commit, only EndRace is retried, so answers are not resent when ending the
        // race failed.
        if (committed) {
            endRace(dialogType);
            return;
        }
        commitPage = 0;
        HashMap<Integer, ArrayList<RequestAnswer>> answerMap = exercise.getRequestAnswerMap();
        // A null map becomes an empty one. With an empty map one request is still sent for key 0.
        // On success commitPage becomes 1, which is not below size 0, so the commit completes.
        commitAnswers(dialogType, answerMap == null ? new HashMap<Integer, ArrayList<RequestAnswer>>() : answerMap);
        progressDialog.show();
    }

    private void commitAnswers(final CommitDialogType dialogType, final HashMap<Integer, ArrayList<RequestAnswer>> answerMap) {
        // The pages are sent one after another. Each success advances commitPage and sends the
        // next page. After the last page, the continue state is marked committed, the unusual
        // state and stored answers are deleted, and committed is set. An automatic timeout commit
        // stops there without calling endRace.
        sendRequest(exercise.getCommitAnswerAction(answerMap.get(commitPage)), new RequestCallback<RequestBooleanResult>() {
            @Override
            public void onSuccess(RequestBooleanResult entry) {
                hideLoading();
                if (entry != null && entry.getResult()) {
                    commitPage++;
                    if (commitPage < answerMap.size()) {
                        commitAnswers(dialogType, answerMap);
                    }
                    else {
                        Log.i(LOG_TAG, "commitUserAnswer success");
                        if (raceContinueState != null) {
                            raceContinueState.setCommit(true);
                            raceContinueState.save();
                        }
                        ExerciseDao.deleteRaceUnusualState();
                        ExerciseDao.deleteUserAnswers();
                        committed = true;
                        if (dialogType != CommitDialogType.TIME_OUT_AUTO_COMMIT) {
                            endRace(dialogType);
                        }
                    }
                }
                else {
                    // A false result stops the chain at the failing page. The next commit attempt
                    // starts again from page 0.
                    showCommitFailure(dialogType, "commitUserAnswer remote return false commitPage = " + commitPage);
                }
            }

            @Override
            public void onFail(RequestError error) {
                showCommitFailure(dialogType, "commitUserAnswer error " + error.getMessage());
            }
        });
    }

    private void endRace(final CommitDialogType dialogType) {
        Log.i(LOG_TAG, "endRace");
        // A true result finishes through finishAfterCommit, and anything else shows the failure.
        // USER_JOIN_RACE is posted in both cases, carrying whether the call succeeded.
        sendRequest(new EndRace(exercise.getCourseId(), exercise.getRaceId()), new RequestCallback<RequestBooleanResult>() {
            @Override
            public void onSuccess(RequestBooleanResult entry) {
                if (entry == null || !entry.getResult()) {
                    showCommitFailure(dialogType, "endRace remote return false");
                }
                else {
                    finishAfterCommit();
                }
                EventBus.post("USER_JOIN_RACE", new RaceParam(exercise.getCourseId(), exercise.getRaceId(), entry != null && entry.getResult()));
            }

            @Override
            public void onFail(RequestError error) {
                // A failure whose message says the user already ended the race is handled as
                // success.
                if (error.getMessage().contains("用户已经结束竞赛")) {
                    finishAfterCommit();
                }
                else {
                    showCommitFailure(dialogType, "endRace error " + error.getMessage());
                }
            }
        });
    }

    private void showCommitFailure(CommitDialogType dialogType, String errorMsg) {
        progressDialog.dismiss();
        Log.e(LOG_TAG, "commitFail " + errorMsg);
        // The automatic timeout commit stays silent, because the timeout dialog is already shown
        // to the user.
        if (dialogType == CommitDialogType.TIME_OUT_AUTO_COMMIT) {
            return;
        }
        showToast(getResources().getString(R.string.tip_commit_fail));
    }

    @Override
    protected void doBack() {
        // A started race hands back navigation to the exercise along with the question count.
        // Otherwise the activity just closes. The unusual state is deleted either way.
        if (exercise != null && exercise.getExerciseType().isRaceResponse() && exercise.isStartResponse()) {
            exercise.doBack(getActivity(), currentQuestionIds.size());
        }
        else if(getActivity() != null) {
            getActivity().finish();
        }
        ExerciseDao.deleteRaceUnusualState();
    }

    @Override
    public void onTimeout(View view) {
        // The timeout may fire after the fragment loses its activity or before questions load. In
        // those cases nothing is committed.
        if (exercise == null || getActivity() == null || currentQuestionIds == null) {
            return;
        }
        exercise.setTimeOut(true);
        // The automatic commit runs in the background while the timeout dialog lets the user
        // commit explicitly.
        commitUserAnswer(CommitDialogType.TIME_OUT_AUTO_COMMIT);
        exercise.showCommitDialogFragment(CommitDialogType.TIME_OUT_USER_COMMIT, getActivity(), currentQuestionIds.size(), R.string.commit, 0, R.string.tip_time_out);
    }

    public void onEmptyClick(View view) {
    }

    @Override
    protected void quitRace() {
        // The begin time is chosen as in resumeUnusualRace, but here it is read from
        // raceContinueState. A saved position of 0 restarts directly, and any other position asks
        // the user whether to continue or restart.
        long beginTime;
        if (exercise.getExerciseType().isNormalResponse()) {
            exercise.setExerciseType(ExerciseType.RACE_CONTINUE_QUIT_NORMAL_RESPONSE);
            beginTime = DateUtil.toMillis(exercise.getRace().getBeginTime());
        }
        else {
            exercise.setExerciseType(ExerciseType.RACE_CONTINUE_QUIT_FINISH_RESPONSE);
            beginTime = raceContinueState.getUserBeginTime();
            if (beginTime <= 0) {
                beginTime = DateUtil.toMillis(exercise.getFinishRace().getUserBeginTime());
            }
        }
        checkRaceTime(beginTime);
        if (raceContinueState.getQuestionPosition() == 0) {
            continueOrRestart(0);
        }
        else {
            DialogUtils.show(getActivity().getSupportFragmentManager(),
                    new ExerciseContinueDialogProvider(this), null);
        }
    }

    @Override
    protected void finishAfterCommit() {
        // The success message depends on whether the race is normal or finish type. Then the
        // evaluation result opens and this activity closes.
        progressDialog.dismiss();
        if (exercise.getExerciseType().isNormalResponse()) {
            showToast(getResources().getString(R.string.tip_normal_commit_success));
        }
        else {
            showToast(getResources().getString(R.string.tip_finish_commit_success));
        }
        ExerciseNavigator.startEvaluationResult(getActivity(), exercise);
        getActivity().finish();
    }

    @Override
    protected void showAnswerCard() {
        // The dialog is shown under the tag "answercard_dialog".
        DialogUtils.show(getActivity().getSupportFragmentManager(),
                new ExerciseAnswerCardProvider(this), "answercard_dialog");
    }

    /**
     * 错题解析 pages only through the questions not answered right.
     */
    @Override
    protected List<Integer> pagedQuestionIds() {
        // The right answers come from ExerciseDao. Non-wrong-explain types page through
        // questionIds unchanged.
        return exercise.getExerciseType().isWrongExplain()
                ? exercise.buildWrongExplainExercise(questionIds, ExerciseDao.listRightAnswers()) : questionIds;
    }

    private void fetchRemoteQuestions(final List<Integer> questionIds, final int userPosition) {
        // The cast requires the list to be an ArrayList. Questions are shown only on success; a
        // failure is logged and the load-failed view is shown.
        sendRequest(new FetchRemoteQuestions((ArrayList<Integer>) questionIds, userPosition), new RequestCallback<None>() {
            @Override
            public void onSuccess(None entry) {
                showQuestions(questionIds);
            }

            @Override
            public void onFail(RequestError error) {
                Log.e(LOG_TAG, "getRemoteQuestions fail = " + error.getMessage());
                showLoadFailed(false, null);
            }
        });
    }

    /**
     * The arguments are kept on the fragment, so parseArguments can read them again after the
     * fragment is recreated.
     */
    public static ExerciseFragment newInstance(Bundle args) {
        ExerciseFragment fragment = new ExerciseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timerView != null) {
            timerView.pause(); //停止竞赛计时器倒计时
        }
        // Only explanation screens delete the stored answers on destroy. Race screens keep them
        // for resuming.
        if (exercise != null && exercise.getExerciseType().isExplain()) { //退出解析页面时，删除对应竞赛数据
            ExerciseDao.deleteUserAnswers();
        }
    }
}
