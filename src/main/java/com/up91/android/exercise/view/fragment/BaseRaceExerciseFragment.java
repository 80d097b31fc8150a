package com.up91.android.exercise.view.fragment;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.display.DensityUtil;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.CancelCollectionAction;
import com.up91.android.exercise.action.FetchAdvertisement;
import com.up91.android.exercise.action.SaveCollectAction;
import com.up91.android.exercise.service.cache.ExerciseDao;
import com.up91.android.exercise.service.model.RaceContinueState;
import com.up91.android.exercise.service.model.SaveCollectResult;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.view.adapter.CollectOptionAdapter;
import com.up91.android.exercise.view.adapter.QuestionMoreAdapter;
import com.up91.android.exercise.view.exercise.BaseExercise;
import com.up91.android.exercise.view.exercise.CommitDialogType;
import com.up91.android.exercise.view.widget.TimerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the screens that page through the questions of one exercise (timed race, smart
 * practice, mock paper): a header with back, timer, position, answer card, commit, notes, more and
 * favourite; a pager of question pages; a loading and retry view; and the commit, continue and
 * back flows, which arrive as bus events from the dialogs and the activity.
 */
public abstract class BaseRaceExerciseFragment extends AssistFragment implements AdapterView.OnItemClickListener,
        TimerView.OnTimeoutListener, RaceAdCallbackHost {

    protected static final String LOG_TAG = "RaceExercise";

    /**
     * Advertisement of the question pages, set by RaceAdCallback.
     */
    static Advertisement questionAd;

    protected BaseExercise exercise;
    /**
     * All question ids of the exercise.
     */
    protected List<Integer> questionIds = new ArrayList<Integer>();
    /**
     * The ids the pager shows: all of them, or only the subjective ones while a paper is graded.
     */
    protected List<Integer> currentQuestionIds = new ArrayList<Integer>();
    protected RaceContinueState raceContinueState;
    protected QuestionPagerAdapter pagerAdapter;
    protected ViewPager viewPager;
    protected TimerView timerView;
    protected ProgressDialog progressDialog;
    /**
     * Pager index of the page last built or selected.
     */
    protected int currentPosition;
    /**
     * One-based page that showQuestions opens; 0 opens the first page.
     */
    protected int currentPage;
    protected boolean committed;
    PopupWindow popupWindow;
    Question currentQuestion;
    float downX = -1;
    float upX;
    boolean isSwipeLeft;

    private View headerView;
    private View loadingView;
    private View loadingProgress;
    private TextView loadingText;
    private View contentView;
    private TextView progressText;
    private ImageButton favouriteButton;
    private List<String> moreOptions;
    private List<String> collectOptions;
    private QuestionMoreAdapter moreAdapter;
    private CollectOptionAdapter collectAdapter;
    private boolean timerPaused;

    /**
     * Reads the exercise from the arguments; false closes the screen.
     */
    protected abstract boolean parseArguments();

    /**
     * Sends the answers; the type tells how the commit was asked for.
     */
    protected abstract void commitUserAnswer(CommitDialogType type);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exercise;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        if (!parseArguments()) {
            getActivity().finish();
            return;
        }
        setupContent();
        loadAdvertisement();
    }

    /**
     * Finds the views, inflates the header and wires the header buttons, the pager listeners, the
     * commit progress and the timer.
     */
    protected void initViews() {
        View root = getView();
        ViewStub headerStub = (ViewStub) root.findViewById(R.id.vs_header);
        headerStub.setLayoutResource(R.layout.viewstub_race_exercise);
        headerView = headerStub.inflate();
        viewPager = (ViewPager) root.findViewById(R.id.vp_exercise);
        contentView = root.findViewById(R.id.fl_exercise_content);
        loadingView = root.findViewById(R.id.exercise_loading);
        loadingProgress = root.findViewById(R.id.pb_exercise_loading);
        loadingText = (TextView) root.findViewById(R.id.tv_exercise_tip);
        timerView = (TimerView) headerView.findViewById(R.id.tv_race_timer);
        progressText = (TextView) headerView.findViewById(R.id.tv_question_progress);
        favouriteButton = (ImageButton) headerView.findViewById(R.id.ib_favourite);

        View.OnClickListener toolbarListener = new RaceToolbarClickListener(this);
        int[] buttons = {R.id.ib_back, R.id.ib_answer_card, R.id.tv_commit_exercise, R.id.ib_discuss,
                R.id.ib_wrong_alarm, R.id.ib_favourite};
        for (int id : buttons) {
            headerView.findViewById(id).setOnClickListener(toolbarListener);
        }
        // The explanations only review the answers, so there is nothing to commit.
        if (exercise.getExerciseType().isExplain() && !exercise.getExerciseType().isPaperExplain()) {
            headerView.findViewById(R.id.tv_commit_exercise).setVisibility(View.GONE);
        }
        viewPager.setOnTouchListener(new RaceSwipeTouchListener(this));
        viewPager.setOnPageChangeListener(new RacePageChangeListener(this));

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.committing_answers));
        progressDialog.setCancelable(false);
        showLoading();
        setupTimer();
    }

    /**
     * Sets up the pager adapter and starts loading the questions.
     */
    protected abstract void setupContent();

    /**
     * Restores the saved progress of an answering exercise before its questions load.
     */
    protected abstract void restoreState();

    /**
     * Loads the questions: fetches the ids, or checks the locally known ones.
     */
    protected abstract void loadQuestionData();

    /**
     * Fetches the question ids from the server.
     */
    protected abstract void fetchQuestionIds();

    /**
     * Loads the questions of ids that are already known on this device.
     */
    protected abstract void loadLocalQuestions(List<Integer> localQuestionIds);

    /**
     * Shows the given questions in the pager and opens currentPage.
     */
    protected void showQuestions(List<Integer> list) {
        hideLoading();
        if (list != questionIds) {
            questionIds.clear();
            questionIds.addAll(list);
        }
        currentQuestionIds.clear();
        if (exercise.getExerciseType().isPaperExplain()) {
            filterSubjectQuestions();
        } else {
            currentQuestionIds.addAll(pagedQuestionIds());
        }
        pagerAdapter.notifyDataSetChanged();
        // From now on an answering exercise asks before it is left.
        if (exercise.getExerciseType().isResponse()) {
            exercise.setStartResponse(true);
        }
        viewPager.setCurrentItem(currentPage > 0 ? currentPage - 1 : 0, false);
        currentPosition = viewPager.getCurrentItem();
        updateHeader();
        setFavouriteBg();
    }

    /**
     * The ids the pager shows outside paper grading: all of them.
     */
    protected List<Integer> pagedQuestionIds() {
        return questionIds;
    }

    /**
     * Puts the subjective questions of questionIds into currentQuestionIds (paper grading).
     */
    protected void filterSubjectQuestions() {
    }

    /**
     * Closes the screen once the answers are committed.
     */
    protected void finishAfterCommit() {
        getActivity().finish();
    }

    protected abstract void showAnswerCard();

    /**
     * Back key (posted by the activity) and the header's back button.
     */
    @ReceiveEvents(name = "KEYCODE_BACK")
    protected void doBack() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * An answering exercise that was left midway: ask whether to continue or restart.
     */
    protected void quitRace() {
    }

    /**
     * Answer of the continue dialog: the one-based position of the last question answered, to go
     * on after it (as a resumed race does), or 0 to start over. The questions are loaded again and
     * opened on that page.
     */
    @ReceiveEvents(name = "CONTINUE_OR_RESTART")
    protected void continueOrRestart(int position) {
        currentPage = position > 0 ? position + 1 : 0;
        prepareSubmit();
        fetchQuestionIds();
    }

    /**
     * The commit button: asks for confirmation through the exercise's commit dialog.
     */
    protected void confirmCommit() {
        exercise.doCommit(getActivity(), currentQuestionIds.size());
    }

    /**
     * The commit button where no confirmation is asked.
     */
    protected void commitExercise() {
        commitUserAnswer(CommitDialogType.CLICK_COMMIT);
    }

    /**
     * The timer counts down with the exercise's time; a count-up timer needs no listener.
     */
    protected void setupTimer() {
        timerView.setTimeoutListener(this);
    }

    /**
     * Shows the position of the current page in the header.
     */
    protected void updateHeader() {
        if (progressText != null && currentQuestionIds.size() > 0) {
            progressText.setText((viewPager.getCurrentItem() + 1) + "/" + currentQuestionIds.size());
        }
    }

    @Override
    public void onTimeout(View view) {
    }

    @Override
    public void onSurplusTime(View view) {
    }

    /**
     * Shows the load failure; a tap on it runs retry. Offline gets its own text.
     */
    protected void showLoadFailed(boolean offline, View.OnClickListener retry) {
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
        loadingText.setVisibility(View.VISIBLE);
        loadingText.setText(offline ? R.string.network_connet_fail : R.string.exercise_load_fail);
        loadingView.setOnClickListener(retry);
        loadingView.setClickable(retry != null);
    }

    /**
     * Hides the failure before a retry and shows the loading state.
     */
    protected void prepareSubmit() {
        showLoading();
    }

    protected void showLoading() {
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.GONE);
        loadingView.setOnClickListener(null);
        loadingView.setClickable(false);
    }

    protected void hideLoading() {
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * A tap while the popup shows only closes it; otherwise the popup of the given layout opens
     * below the anchor: the more menu (font size, report) or the favourite categories.
     */
    void showPopupWindow(View anchor, int layout) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        View popupView = View.inflate(getActivity(), layout, null);
        popupWindow = new PopupWindow(popupView, -2, -2, false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.CollectPopRightAnim);
        int[] locations = new int[2];
        anchor.getLocationInWindow(locations);
        int xOffset = DensityUtil.dpToPx(getActivity(), 130.0F);
        int yOffset = DensityUtil.dpToPx(getActivity(), 49.0F);
        popupWindow.showAtLocation(anchor, 0, locations[0] - xOffset, locations[1] + yOffset);
        popupWindow.update();
        if (R.layout.popupwindow_question_more == layout) {
            ListView moreList = (ListView) popupView.findViewById(R.id.lv_question_more);
            if (moreOptions == null) {
                moreOptions = Arrays.asList(getResources().getStringArray(R.array.question_more));
                moreAdapter = new QuestionMoreAdapter(getActivity(), moreOptions);
            }
            moreList.setAdapter(moreAdapter);
            moreList.setOnItemClickListener(new RaceMoreMenuItemListener(this));
        } else if (R.layout.popupwindow_favourite_category == layout) {
            ListView collectList = (ListView) popupView.findViewById(R.id.lv_collection);
            if (collectOptions == null) {
                collectOptions = Arrays.asList(getResources().getStringArray(R.array.question_collect));
                collectAdapter = new CollectOptionAdapter(getActivity(), collectOptions);
            }
            if (currentQuestion != null) {
                collectAdapter.setCollectResult(currentQuestion.getCollectResult());
            }
            collectList.setAdapter(collectAdapter);
            collectList.setOnItemClickListener(this);
        }
    }

    /**
     * A favourite category was picked: the position is the collect result, the last one cancels
     * the favourite, and picking the current one does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (currentQuestion == null || position == currentQuestion.getCollectResult()) {
            return;
        }
        if (position == collectOptions.size() - 1) {
            cancelCollection(currentQuestion.getQuestionId());
        } else {
            currentQuestion.setCollectResult(position);
            SaveCollectResult result = new SaveCollectResult();
            result.setQuestionId(currentQuestion.getQuestionId() + "");
            result.setResult(currentQuestion.getCollectResult() + "");
            saveCollectResult(result, false);
        }
    }

    void saveCollectResult(SaveCollectResult result, final boolean displayToast) {
        final Question question = currentQuestion;
        sendRequest(new SaveCollectAction(result), new RequestCallback<None>() {
            @Override
            public void onSuccess(None response) {
                if (displayToast) {
                    showToast(getString(R.string.collection_success));
                }
                question.save();
                setFavouriteBg();
            }

            @Override
            public void onFail(RequestError error) {
                showToast(error.getMessage());
            }
        });
    }

    private void cancelCollection(int questionId) {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        ids.add(questionId);
        sendRequest(new CancelCollectionAction(ids), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                if (response != null && response) {
                    showToast(getString(R.string.cancel_collection));
                    currentQuestion.setCollectResult(-1);
                    currentQuestion.save();
                    setFavouriteBg();
                }
            }

            @Override
            public void onFail(RequestError error) {
                showToast(error.getMessage());
            }
        });
    }

    /**
     * Shows the favourite state of the current page's question: negative is not collected, 0
     * collected, 1 to 3 one of three colours.
     */
    @ReceiveEvents(name = "UPDATE_COLLECTION")
    void setFavouriteBg() {
        if (favouriteButton == null || currentQuestionIds.isEmpty()) {
            return;
        }
        currentQuestion = ExerciseDao.findQuestion(currentQuestionIds.get(viewPager.getCurrentItem()));
        if (currentQuestion == null) {
            return;
        }
        int status = currentQuestion.getCollectResult();
        int attr;
        if (status < 0) {
            attr = R.attr.ic_cancel_collection;
        } else if (status == 1) {
            attr = R.attr.ic_favourite_yellow;
        } else if (status == 2) {
            attr = R.attr.ic_favourite_red;
        } else if (status == 3) {
            attr = R.attr.ic_favourite_green;
        } else {
            attr = R.attr.ic_favourite_n;
        }
        favouriteButton.setImageResource(ThemeHelper.resolveThemeAttr(attr));
    }

    private void loadAdvertisement() {
        sendRequest(new FetchAdvertisement(6, 0, 10, true, 6), new RequestCallback<Advertisement>() {
            @Override
            public void onSuccess(Advertisement result) {
                if (result != null && result.getItems() != null && result.getItems().size() > 0) {
                    result.setiLoadAdListener(new RaceAdCallback(BaseRaceExerciseFragment.this));
                } else {
                    questionAd = null;
                }
            }

            @Override
            public void onFail(RequestError error) {
                questionAd = null;
            }
        });
    }

    /**
     * A commit asked for in a dialog or the answer card carries its type. The hosts post the same
     * event without a type to close those dialogs; that post is not a commit.
     */
    @ReceiveEvents(name = "COMMIT_USER_ANSWER")
    private void onCommitUserAnswer(CommitDialogType type) {
        if (type != null) {
            commitUserAnswer(type);
        }
    }

    /**
     * Jump to a one-based position (answer card, or the next question after an answer).
     */
    @ReceiveEvents(name = "QUESTION_CHANGE_POSITION")
    private void changeQuestionPosition(int position) {
        EventBus.clearStickyEvents("QUESTION_CHANGE_POSITION");
        if (viewPager != null && position > 0) {
            viewPager.setCurrentItem(pageOf(position - 1));
        }
    }

    /**
     * The page of a position the answer card gives: the wrong answers' card gives it in all the
     * questions; the pager may show fewer.
     */
    protected int pageOf(int position) {
        return exercise.getExerciseType().isWrongExplain()
                ? currentQuestionIds.indexOf(questionIds.get(position)) : position;
    }

    /**
     * The position in all the questions of a page the pager shows (the wrong answers' pager shows
     * fewer), as the answer card takes it: the other way from pageOf.
     */
    int cardPositionOf(int page) {
        return currentQuestionIds.isEmpty() ? page : questionIds.indexOf(currentQuestionIds.get(page));
    }

    /**
     * A dialog over the questions (notes, report) holds the timer while it is open.
     */
    @ReceiveEvents(name = "PAUSE_TIMER")
    private void pauseTimer() {
        if (timerView != null && timerView.isRunning()) {
            timerView.pause();
            timerPaused = true;
        }
    }

    @ReceiveEvents(name = "UPDATE_HEADER_TIMER")
    private void resumeTimer() {
        if (timerPaused && timerView != null) {
            timerPaused = false;
            timerView.start(timerView.getCountDownTime() * 1000L);
        }
        updateHeader();
    }

    /**
     * The answer input hides the header while it is open.
     */
    @ReceiveEvents(name = "HIDE_OR_SHOW_HEADER_VIEW")
    private void hideOrShowHeader(boolean hide) {
        if (headerView != null) {
            headerView.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Pages of currentQuestionIds, one question page each. A page is kept by its question id, so
     * a changed id list rebuilds the pages that changed.
     */
    public abstract class QuestionPagerAdapter extends FragmentPagerAdapter {

        public QuestionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public abstract Fragment createQuestionPage(int position);

        @Override
        public Fragment getItem(int position) {
            return createQuestionPage(position);
        }

        @Override
        public int getCount() {
            return currentQuestionIds.size();
        }

        @Override
        public long getItemId(int position) {
            return currentQuestionIds.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }
}
