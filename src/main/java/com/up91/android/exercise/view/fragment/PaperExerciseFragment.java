/*
 * Drives a timed paper exercise and the review of its subjective answers. parseArguments reads the
 * exercise and paper, and setupContent restores continue state for response types before
 * loadQuestionData either fetches paper info (handled by PaperInfoCallback) or uses locally held
 * ids. Commits go through FetchScoredQuestionIds to CommitAnswerCallback, which may switch the
 * screen into explain mode. raceContinueState is the shared progress record: its question position
 * is stored as pager item + 1, and its countdown time feeds the timer on every start. The paper is
 * cached per user and course while in progress and removed after a final commit.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.activeandroid.query.Select;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.nd.hy.android.hermes.assist.util.TimeFormatter;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.nd.hy.android.hermes.frame.db.query.KeyValueCondition;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.CheckQuestionIds;
import com.up91.android.exercise.action.FetchPaperInfo;
import com.up91.android.exercise.action.FetchScoredQuestionIds;
import com.up91.android.exercise.service.cache.ExerciseDao;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.RaceContinueState;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.service.model.paper.PaperInfo;
import com.up91.android.exercise.service.model.paper.QuestionScore;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.view.common.ServerClock;
import com.up91.android.exercise.view.exercise.CommitDialogType;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;
import com.up91.android.exercise.view.exercise.ExerciseType;
import com.up91.android.exercise.view.exercise.RaceExercise;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Paper exercise screen. Response types run a timed paper. Explain mode then reviews the
 * subjective answers. Progress is kept in raceContinueState and in a cached Paper.
 */
public class PaperExerciseFragment extends BaseRaceExerciseFragment implements AdapterView.OnItemClickListener {

    /**
     * Read from the arguments under "PAPER". Its id keys the local Question queries and the commit
     * request.
     */
    Paper         paper;
    /**
     * Set by PaperInfoCallback, or restored from continue state in paper-explain mode. Its score
     * list goes with each commit, and null sends no list.
     */
    PaperInfo     paperInfo;
    /**
     * True once a commit returns subjective ids or restored state is paper-explain. It selects the
     * explain confirm dialog and is sent with the commit request.
     */
    boolean       explainMode;
    /**
     * Copied from paperInfo whenever PaperInfoCallback receives a result.
     */
    List<QuestionScore> questionScoreList;

    /**
     * The key joins the prefix with the user id and course id, so each user and course pair holds
     * one cached paper. finishAfterCommit removes the same key.
     */
    private void savePaperProgress(Paper paper) {
        String dbName = "PEPER_LAST_DOING_" + AssistModule.INSTANCE.getUserState().getUserId()
                + "_" + AssistModule.INSTANCE.getUserState().getCourseId();
        ObjectCache<String, Paper> paperDB = new ObjectCache<String, Paper>(
                AppContextHolder.getContext(), "PEPER_LAST_DOING_", Paper.class);
        paperDB.put(dbName, paper);
    }

    public static PaperExerciseFragment newInstance(Bundle bundle) {
        PaperExerciseFragment fragment = new PaperExerciseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shows the load-failed view with a listener bound to these ids. QuestionIdsCheckCallback
     * calls it when the check fails or does not return true.
     */
    void loadQuestions(List<Integer> questionIds) {
        showLoadFailed(false, new PaperExerciseSubmitClickListener(this, questionIds));
    }

    /**
     * Runs when the DIALOG_RIGHT_CLICK event arrives and commits as if the commit button was
     * clicked.
     */
    @ReceiveEvents(name ="DIALOG_RIGHT_CLICK")
    private void commitSubjectGrade(){
        commitUserAnswer(CommitDialogType.CLICK_COMMIT);
    }

    final void showAnswerCardDialog() {
        DialogUtils.show(getActivity().getSupportFragmentManager(),
                new PaperSubjectiveTipDialogProvider(this), "answercard_dialog");
    }

    /**
     * Queries local Question rows for this user and paper and keeps the subjective ones whose user
     * answer changed. It returns null, not an empty list, when none qualify, and callers pass that
     * straight to their dialog providers.
     */
    private List<UserAnswer> collectChangedAnswers() {
        KeyValueCondition cond = new KeyValueCondition("uid", AssistModule
                .INSTANCE.getUserState().getUserId())
                .and("serialId", paper.getPaperId());
        List<Question> qlist = new Select().from(Question.class)
                .where(cond.getSelection(), cond.getArgs())
                .execute();
        List<UserAnswer> changedAnswers = null;
        if (qlist != null && qlist.size() > 0) {
            for (Question question : qlist) {
                if (question.isSubjectQuestion()
                        && question.getUserAnswer() != null
                        && question.getUserAnswer().isAnswerChange()) {
                    if (changedAnswers == null) {
                        changedAnswers = new ArrayList<UserAnswer>();
                    }
                    changedAnswers.add(question.getUserAnswer());
                }
            }
        }
        return changedAnswers;
    }

    @ReceiveEvents(name = "UPDATE_SUBJECT_ANSWER_DATA")
    private void updateRaceContinueStatus(int currentPosition) {
        // The stored position is 1-based (current item + 1) and is compared with the current
        // item + 1. The save is skipped only when they are equal.
        if (raceContinueState != null && raceContinueState.getQuestionPosition() != viewPager.getCurrentItem() + 1) {
            raceContinueState.setQuestionPosition(viewPager.getCurrentItem() + 1);
            raceContinueState.save();
        }
    }

    /**
     * Marks the exercise timed out, which makes checkUnansweredTip skip its toast, then offers the
     * timeout commit dialog. It does nothing when the activity is gone or no ids are loaded.
     */
    @Override
    public void onTimeout(View view) {
        if (exercise != null && getActivity() != null && currentQuestionIds != null) {
            exercise.setTimeOut(true);
            exercise.showCommitDialogFragment(CommitDialogType.TIME_OUT_USER_COMMIT,
                    getActivity(), currentQuestionIds.size(),
                    R.string.commit, 0, R.string.tip_paper_exercise_time_out);
        }
    }

    @Override
    protected void loadLocalQuestions(List<Integer> questionIds) {
        // 校验本地题目缓存，返回 true 时重新拉取试卷
        if (questionIds != null && questionIds.size() > 0) {
            // Null or empty ids send no request. The cast needs the list to really be an
            // ArrayList.
            sendRequest(new CheckQuestionIds(exercise.getRaceId(), (ArrayList<Integer>) questionIds),
                    new QuestionIdsCheckCallback(this, questionIds));
        }
    }

    public void onDialogCancel(View view) {

    }

    @Override
    protected void showQuestions(List<Integer> list) {
        super.showQuestions(list);
        // The timer restarts from the time saved in raceContinueState, so raceContinueState must
        // be set before this for response types.
        if (exercise.getExerciseType().isResponse()) {
            timerView.start(raceContinueState.getCountDownTime());
        }
    }

    @Override
    protected boolean parseArguments() {
        Bundle args = getArguments();
        exercise = ExerciseNavigator.createExercise(args);
        paper = (Paper) args.getSerializable("PAPER");
        return exercise != null;
    }

    @Override
    protected void setupContent() {
        initViews();
        if (!NetworkChecker.isNetworkAvailable(getActivity())) {
            showLoadFailed(true, null);
        } else {
            ServerClock.setScreenSize(AssistModule.INSTANCE.getUserState().getCourseId(), exercise.getRaceId());
            // This runs before loadQuestionData, because fetchQuestionIds reads the saved question
            // position from raceContinueState.
            if (exercise.getExerciseType().isResponse()) {
                restoreState();
            }
            pagerAdapter = new PaperQuestionPagerAdapter(this, getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            loadQuestionData();
        }
    }

    @Override
    protected void commitUserAnswer(CommitDialogType dialogType) {
        EventBus.post("COMMIT_USER_ANSWER");
        progressDialog.show();
        ArrayList<QuestionScore> qscoreList = null;
        if(paperInfo != null){
            qscoreList = (ArrayList<QuestionScore>) paperInfo.getQuestionScoreList();
        }
        sendRequest(new FetchScoredQuestionIds(exercise.getRaceId(), exercise
                .getPaperRequesAnswer(paper.getPaperId()), qscoreList, explainMode),new CommitAnswerCallback(this));
    }

    @Override
    protected void restoreState() {
        raceContinueState = ExerciseDao.findRaceContinueState();
        if (raceContinueState == null) {
            if (exercise.getExerciseType().isNormalResponse()) {
                raceContinueState = new RaceContinueState(exercise.getRace());
                raceContinueState.setCountDownTime(exercise.getRace().getCompletionSeconds());
                raceContinueState.setExerciseTitle(exercise.getRace().getTitle());
            }
        } else {
            if (raceContinueState.getExerciseType() != null && raceContinueState.getExerciseType().isPaperExplain()) {
                RaceExercise raceExercise = (RaceExercise) exercise;
                raceExercise.setExerciseType(ExerciseType.PAPER_EXPLAIN);
                raceExercise.initShowPolicy(ExerciseType.PAPER_EXPLAIN);
                explainMode = true;
                paperInfo = raceContinueState.getLastPaperInfo();
                timerView.setText(TimeFormatter.format(raceContinueState.getCountDownTime() / 1000L));
            } else if (exercise.getExerciseType() == ExerciseType.RACE_NORMAL_RESPONSE) {
                raceContinueState.setCountDownTime(exercise.getRace().getCompletionSeconds());
            }
        }
        raceContinueState.save();
        savePaperProgress(paper);
    }

    @Override
    protected void doBack() {
        if (exercise != null && exercise.getExerciseType().isRaceResponse() && exercise.isStartResponse()) {
            exercise.showCommitDialogFragment(CommitDialogType.QUIT, getActivity(),
                    currentQuestionIds.size(), R.string.quit, R.string.tip_paper_quit, R.string.tip_paper_quit_complete);
        } else if (exercise != null && exercise.getExerciseType().isPaperExplain()) {
            List<UserAnswer> changedAnswers = collectChangedAnswers();
            DialogUtils.show(getChildFragmentManager(),
                    new PaperExitConfirmDialogProvider(this, changedAnswers), "commit_dialog");
        } else if (getActivity() != null) {
            getActivity().finish();
        }
        ExerciseDao.deleteRaceUnusualState();
    }

    @Override
    protected void loadQuestionData() {
        if (exercise.getExerciseType().isResponse()) {
            fetchQuestionIds();
        } else {
            List<Integer> localQuestionIds = exercise.getLocalQuestionIds();
            if (localQuestionIds != null && localQuestionIds.size() > 0) {
                if (exercise.getExerciseType().isPaperExplain()) {
                    showQuestions(localQuestionIds);
                    if (raceContinueState != null) {
                        // The stored position goes unchanged to both the toast and setCurrentItem.
                        // A stored 3 shows 3 and moves the pager to item 3.
                        int currentIndex = raceContinueState.getQuestionPosition();
                        showToast(getResources().getString(
                                R.string.continue_to_set_subject_score, currentIndex));
                        viewPager.setCurrentItem(currentIndex);
                    }
                } else {
                    loadLocalQuestions(localQuestionIds);
                }
            } else {
                fetchQuestionIds();
            }
        }
    }

    @Override
    protected void fetchQuestionIds() {
        ExerciseDao.clearExerciseData();
        int currentQIndex = 0;
        boolean isRacing = exercise.getExerciseType().isResponse();
        if(exercise.getExerciseType() == ExerciseType.RACE_NORMAL_RESPONSE) {
            ExerciseDao.deleteUserAnswers();
        }
        if (raceContinueState != null) {
            currentQIndex = raceContinueState.getQuestionPosition();
        }
        sendRequest(new FetchPaperInfo(exercise.getRaceId(), isRacing, currentQIndex,
                exercise.getExerciseType().isExplain()), new PaperInfoCallback(this));
    }

    /**
     * Removes answers whose state is NONE. If any answered ones remain, it toasts and jumps to the
     * saved position, with 0 raised to 1. A position of 0 with two answered questions shows 1 and
     * moves the pager to item 1. When answers remain, raceContinueState must be set.
     */
    void checkUnansweredTip() {
        if (!exercise.isTimeOut()) {
            List<UserAnswer> allAnswers = ExerciseDao.listUserAnswers();
            Iterator<UserAnswer> iterator = allAnswers.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getAnswerState() == AnswerState.NONE) {
                    iterator.remove();
                }
            }
            if (allAnswers != null && allAnswers.size() > 0) {
                int currentIndex = raceContinueState.getQuestionPosition();
                if (currentIndex == 0) {
                    currentIndex ++;
                }
                showToast(getResources().getString(
                        R.string.continue_to_finish_paper_exercise, currentIndex));
                viewPager.setCurrentItem(currentIndex);
            }
        }
    }

    @Override
    protected void filterSubjectQuestions() {
        KeyValueCondition cond = new KeyValueCondition("uid", AssistModule
                .INSTANCE.getUserState().getUserId())
                .and("serialId", paper.getPaperId());
        List<Question> qlist = new Select().from(Question.class)
                .where(cond.getSelection(), cond.getArgs()).execute();
        List<Integer> subjectIds = new ArrayList<Integer>();
        for (Question question : qlist) {
            if (question.isSubjectQuestion()) {
                subjectIds.add(question.getQuestionId());
            }
        }
        // Keeps the order of questionIds. It appends to currentQuestionIds without clearing it
        // first.
        for (int i = 0; i < questionIds.size(); i++) {
            if (subjectIds.contains(questionIds.get(i))) {
                currentQuestionIds.add(questionIds.get(i));
            }
        }
    }

    @Override
    protected void finishAfterCommit() {
        showToast(getResources().getString(R.string.tip_finish_commit_success));
        String dbName = "PEPER_LAST_DOING_" + AssistModule.INSTANCE.getUserState().getUserId()
                + "_" + AssistModule.INSTANCE.getUserState().getCourseId();
        ObjectCache<String, Paper> paperDB = new ObjectCache<String, Paper>(
                AppContextHolder.getContext(), "PEPER_LAST_DOING_", Paper.class);
        paperDB.remove(dbName);
        Paper newPaper = new Paper();
        newPaper.setPaperId(paper.getPaperId());
        newPaper.setTitle(paper.getTitle());
        newPaper.setCompletionSeconds(paper.getCompletionSeconds());
        ExerciseNavigator.startPaperEvaluationResult(getActivity(), newPaper);
        getActivity().finish();
    }

    /**
     * 错题解析 pages only through the questions not answered right.
     */
    @Override
    protected List<Integer> pagedQuestionIds() {
        return exercise.getExerciseType().isWrongExplain()
                ? exercise.buildWrongExplainExercise(questionIds, ExerciseDao.listRightAnswers()) : questionIds;
    }

    /**
     * The paper's card numbers its questions as the pager shows them.
     */
    @Override
    protected int pageOf(int position) {
        return position;
    }

    @Override
    protected void showAnswerCard() {
        DialogUtils.show(getActivity().getSupportFragmentManager(),
                new PaperAnswerCardDialogProvider(this), "answercard_dialog");
    }

    @Override
    protected void confirmCommit() {
        if (explainMode) {
            List<UserAnswer> changedAnswers = collectChangedAnswers();
            DialogUtils.show(getChildFragmentManager(),
                    new PaperCommitConfirmDialogProvider(this, changedAnswers), "commit_dialog");
        } else {
            super.confirmCommit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timerView != null) {
            timerView.pause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (raceContinueState != null && exercise.getExerciseType().isResponse()
                && timerView != null) {
            timerView.start(raceContinueState.getCountDownTime());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (raceContinueState != null && exercise.getExerciseType().isResponse()
                && timerView != null) {
            raceContinueState.setCountDownTime(timerView.getCountDownTime() * 1000);
            raceContinueState.save();
            timerView.pause();
        }
    }
}
