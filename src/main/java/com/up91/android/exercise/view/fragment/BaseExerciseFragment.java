/*
 * Abstract base for paged exercise screens that show one question per page from a list of question
 * ids. afterCreate sets up the views and then runs the subclass hooks in order: initArguments,
 * onPrepared, then loadQuestions, which ends in showQuestions or showEmptyState. showQuestions
 * sets up the pager, the toolbar, the current page, the favourite icon and the ads. Helper
 * listener classes get this fragment and call its package-level methods, while event-bus receivers
 * pause or resume the header timer, handle the back key and refresh the favourite icon. The two
 * static ad fields are shared by every instance.
 */
package com.up91.android.exercise.view.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.commons.util.display.DensityUtil;
import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.AdResDealAction;
import com.up91.android.exercise.action.CancelCollectionAction;
import com.up91.android.exercise.action.FetchAdvertisement;
import com.up91.android.exercise.action.SaveCollectAction;
import com.up91.android.exercise.service.cache.ExerciseDao;
import com.up91.android.exercise.service.model.SaveCollectResult;
import com.up91.android.exercise.service.model.ad.AdResDealResult;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.view.adapter.CollectOptionAdapter;
import com.up91.android.exercise.view.adapter.ExercisePagerAdapter;
import com.up91.android.exercise.view.adapter.QuestionMoreAdapter;
import com.up91.android.exercise.view.exercise.BaseExercise;
import com.up91.android.exercise.view.widget.ExerciseViewPager;
import com.up91.android.exercise.view.widget.TimerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 刷题、收藏、错题本、我的笔记 练习容器基类: 题目ID列表 + 分页显示每道题 + 顶部工具栏 + 完成视图
 */
public abstract class BaseExerciseFragment extends AssistFragment implements AdapterView.OnItemClickListener {

    /**
     * 题目页底部的广告, 由 BaseExerciseAdCallback 设置, 题目页在显示解析后读取
     */
    public static Advertisement questionAdvertisement;
    /**
     * 第三方广告, 没有自有广告时显示
     */
    public static AdResDealResult adResDealResult;

    /**
     * setFavouriteBg indexes this list with currentPosition, and loadMoreQuestions hands it to the
     * pager adapter.
     */
    protected List<Integer> questionIds = new ArrayList<Integer>();
    protected int totalCount;
    protected BaseExercise questionExercise;
    protected ExercisePagerAdapter pagerAdapter;

    protected ExerciseViewPager viewPager;
    protected View loadingLayout;
    protected View contentLayout;
    protected TextView titleText;
    protected TextView nextKnowledgeText;
    protected TextView submitButton;
    protected TextView finishText;
    protected ProgressBar progressBar;
    protected TextView progressText;
    protected TextView rightCountText;
    protected TextView wrongCountText;
    protected int correctCount;
    protected int wrongCount;
    protected TimerView countDownTimer;
    protected ProgressBarCircularIndeterminate progressHelper;
    protected TextView tipView;
    View bottomBar;
    /**
     * Becomes true in initTitleBar. Until then timer-resume events and the refresh in onResume are
     * ignored.
     */
    boolean answerCardEnabled;
    /**
     * One field serves both popups, so only one menu is open at a time and a second tap on either
     * button closes it.
     */
    PopupWindow moreMenu;
    /**
     * Set by updateIndicator and reset to 0 by reloadExercise.
     */
    int currentPosition;
    /**
     * Loaded from ExerciseDao by setFavouriteBg. The collection menu reads it, and while it is
     * null menu picks do nothing.
     */
    Question currentQuestion;
    boolean isSwipeLeft;
    float upX;

    private View loadingBar;
    private View finishLayout;
    private ImageButton favouriteButton;
    /**
     * Its size fixes which menu position cancels the collection.
     */
    private List<String> collectOptions;
    private List<String> moreOptions;
    private CollectOptionAdapter collectAdapter;
    private QuestionMoreAdapter moreAdapter;

    /**
     * Both listeners are built when the field is initialized and keep this fragment; views are
     * attached to them later in initViews.
     */
    private View.OnClickListener toolbarClickListener = new ExerciseToolbarClickListener(this);
    private View.OnClickListener nextClickListener = new BaseExerciseClickListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exercise;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initViews must come first, because showEmptyState and showLoading use the views it looks
        // up.
        initViews();
        if (!initArguments()) {
            // nothing to load again without arguments
            showEmptyState();
            tipView.setOnClickListener(null);
            return;
        }
        // The order follows the hook contract: onPrepared runs after the arguments are read and
        // before the loading view and the load.
        onPrepared();
        showLoading();
        loadQuestions();
    }

    /**
     * 读取参数, 返回false时显示空视图
     */
    protected abstract boolean initArguments();

    /**
     * 参数读取后、加载题目前调用
     */
    public abstract void onPrepared();

    /**
     * 获取题目ID, 成功后调用 showQuestions, 失败调用 showEmptyState
     */
    protected abstract void loadQuestions();

    /**
     * 创建或更新分页适配器
     */
    protected abstract void setupAdapter();

    /**
     * 视图设置完成后调用
     */
    protected abstract void onSetupViews();

    /**
     * 返回键、返回按钮
     */
    protected abstract void doBack();

    /**
     * 进入下一个知识点, 默认没有下一个
     */
    protected void loadNextKnowledge() {
    }

    /**
     * 答题卡, 默认显示完成视图
     */
    protected void showAnswerCard() {
        showFinishView(true);
    }

    private void initViews() {
        // The stub gets its layout and is inflated before the lookups below. A ViewStub can be
        // inflated only once, so initViews runs once per view.
        ViewStub headerStub = (ViewStub) getView().findViewById(R.id.vs_header);
        headerStub.setLayoutResource(R.layout.viewstub_error_question_exercise);
        headerStub.inflate();

        loadingLayout = getView().findViewById(R.id.exercise_loading);
        loadingBar = getView().findViewById(R.id.pb_exercise_loading);
        tipView = (TextView) getView().findViewById(R.id.tv_exercise_tip);
        contentLayout = getView().findViewById(R.id.fl_exercise_content);
        viewPager = (ExerciseViewPager) getView().findViewById(R.id.vp_exercise);
        finishLayout = getView().findViewById(R.id.ll_exercise_finish);
        finishText = (TextView) getView().findViewById(R.id.tv_exercise_finish);
        nextKnowledgeText = (TextView) getView().findViewById(R.id.tv_next_knowledge);
        submitButton = (TextView) getView().findViewById(R.id.tv_exercise_submit);
        progressHelper = (ProgressBarCircularIndeterminate) getView().findViewById(R.id.pb_load_more);
        titleText = (TextView) getView().findViewById(R.id.tv_exercise_title);
        // the answer progress row belongs to these exercises (the clean-error dialog shares the layout)
        getView().findViewById(R.id.ll_brush_progress).setVisibility(View.VISIBLE);
        progressBar = (ProgressBar) getView().findViewById(R.id.pb_right_rate);
        progressText = (TextView) getView().findViewById(R.id.tv_right_rate);
        rightCountText = (TextView) getView().findViewById(R.id.tv_right_count);
        wrongCountText = (TextView) getView().findViewById(R.id.tv_wrong_count);
        countDownTimer = (TimerView) getView().findViewById(R.id.tv_header_timer);
        countDownTimer.setTimeMode(TimerView.TimerState.TIME_MODE);
        bottomBar = getView().findViewById(R.id.ib_answer_card);
        favouriteButton = (ImageButton) getView().findViewById(R.id.ib_favourite);

        // The five toolbar controls share one listener instance.
        getView().findViewById(R.id.ib_back).setOnClickListener(toolbarClickListener);
        getView().findViewById(R.id.ib_discuss).setOnClickListener(toolbarClickListener);
        getView().findViewById(R.id.ib_wrong_alarm).setOnClickListener(toolbarClickListener);
        favouriteButton.setOnClickListener(toolbarClickListener);
        bottomBar.setOnClickListener(toolbarClickListener);
        nextKnowledgeText.setOnClickListener(nextClickListener);
        submitButton.setOnClickListener(nextClickListener);
        // Tapping the tip reloads from the first question; afterCreate removes this handler when
        // there are no arguments.
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadExercise();
            }
        });

        viewPager.setOnTouchListener(new BaseExerciseSwipeTouchListener(this));
        viewPager.setOnPageChangeListener(new ExercisePageChangeListener(this));
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
    }

    /**
     * 题目ID已取得: 设置分页、工具栏、当前页、收藏状态和广告
     */
    protected void showQuestions() {
        // setupAdapter runs first so the pager has pages when updateIndicator moves to
        // currentPosition. setFavouriteBg then reads the position that updateIndicator stored.
        setupAdapter();
        initTitleBar();
        updateIndicator(currentPosition);
        tipView.setVisibility(View.GONE);
        setFavouriteBg();
        loadAdvertisement();
        onSetupViews();
    }

    /**
     * 没有题目或加载失败, 点击提示重新加载
     */
    void showEmptyState() {
        // The empty state reuses the loading area, with the spinner hidden and the retry tip
        // shown.
        loadingLayout.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        tipView.setVisibility(View.VISIBLE);
        tipView.setText(R.string.exercise_no_question_retry);
    }

    /**
     * 重新获取当前知识点的题目, 从第一题开始
     */
    void reloadExercise() {
        currentPosition = 0;
        showLoading();
        loadQuestions();
    }

    void showFinishView(boolean isShow) {
        // The finish view and the pager are never shown together.
        finishLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        viewPager.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    void setContentVisible(boolean isVisible) {
        contentLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        loadingLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    /**
     * 显示题目区域, 答题卡按钮在我的笔记练习中隐藏
     */
    void initTitleBar() {
        setContentVisible(true);
        showFinishView(false);
        answerCardEnabled = true;
        // The bar is hidden only in my-note exercises; with no questionExercise it is shown.
        bottomBar.setVisibility(questionExercise != null && questionExercise.isMyNoteType() ? View.GONE : View.VISIBLE);
        setTvHeaderTimer();
    }

    void updateIndicator(int position) {
        currentPosition = position;
        // The check skips setCurrentItem when the pager is already there, for example when
        // refreshQuestion passes the pager's own current item.
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * 当前题目的收藏图标
     */
    void setFavouriteBg() {
        // An index outside the id list returns at once, leaving currentQuestion and the icon as
        // they were.
        if (currentPosition < 0 || currentPosition >= questionIds.size()) {
            return;
        }
        // Read from the local cache each time, so a change saved elsewhere shows here.
        currentQuestion = ExerciseDao.findQuestion(questionIds.get(currentPosition));
        if (currentQuestion == null) {
            favouriteButton.setImageResource(ThemeHelper.resolveThemeAttr(R.attr.ic_favourite_n));
            return;
        }
        int collectResult = currentQuestion.getCollectResult();
        // Negative means cancelled, 0 not collected, and 1, 2 and 3 each have their own color. Any
        // value above 3 leaves the icon as it was.
        if (collectResult < 0) {
            favouriteButton.setImageResource(ThemeHelper.resolveThemeAttr(R.attr.ic_cancel_collection));
        } else if (collectResult == 0) {
            favouriteButton.setImageResource(ThemeHelper.resolveThemeAttr(R.attr.ic_favourite_n));
        } else if (1 == collectResult) {
            favouriteButton.setImageResource(ThemeHelper.resolveThemeAttr(R.attr.ic_favourite_yellow));
        } else if (2 == collectResult) {
            favouriteButton.setImageResource(ThemeHelper.resolveThemeAttr(R.attr.ic_favourite_red));
        } else if (3 == collectResult) {
            favouriteButton.setImageResource(ThemeHelper.resolveThemeAttr(R.attr.ic_favourite_green));
        }
    }

    /**
     * 题目页底部广告: 自有广告, 没有时取第三方广告
     */
    void loadAdvertisement() {
        sendRequest(new FetchAdvertisement(6, 0, 10, true, 3), new RequestCallback<Advertisement>() {
            @Override
            public void onSuccess(Advertisement advertisement) {
                if (advertisement != null && advertisement.getItems() != null && advertisement.getItems().size() > 0) {
                    // The own ad is not stored here; the callback object gets this fragment.
                    advertisement.setiLoadAdListener(new BaseExerciseAdCallback(BaseExerciseFragment.this));
                } else {
                    questionAdvertisement = null;
                    // Third-party ads are tried only when the own ad reply is empty; a failed
                    // request does not try them.
                    loadThirdAd();
                }
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                questionAdvertisement = null;
            }
        });
    }

    private void loadThirdAd() {
        sendRequest(new AdResDealAction(), new RequestCallback<AdResDealResult>() {
            @Override
            public void onSuccess(AdResDealResult result) {
                // The result is stored even when it has no display data, but pages are told to
                // update only when it has some.
                adResDealResult = result;
                if (result != null && result.getAdDisplayDataList() != null && result.getAdDisplayDataList().size() > 0) {
                    EventBus.post("UPDATE_QUESTION_AD");
                }
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                adResDealResult = null;
            }
        });
    }

    /**
     * 已加载的题目ID多于分页中的页数时, 让分页显示它们
     */
    void loadMoreQuestions() {
        // Does nothing before setupAdapter has created the adapter.
        if (pagerAdapter != null) {
            pagerAdapter.setQuestionIds(questionIds);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 保存当前页题目的答案和状态
     */
    void saveCurrentAnswer() {
        if (pagerAdapter == null || pagerAdapter.getCount() <= 0) {
            return;
        }
        // instantiateItem gives back the page object for the current item. Only a
        // BaseQuestionFragment page with a question and a user answer is saved, the answer first
        // and then the question.
        Object page = pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
        if (page instanceof BaseQuestionFragment) {
            Question question = ((BaseQuestionFragment) page).question;
            if (question != null && question.getUserAnswer() != null) {
                question.getUserAnswer().save();
                question.save();
            }
        }
    }

    /**
     * 完成视图的按钮: 有下一个知识点时进入, 否则结束练习
     */
    void showNextExercise() {
        // The subclass decides the path by making nextKnowledgeText visible when a next knowledge
        // point exists.
        if (nextKnowledgeText.getVisibility() == View.VISIBLE) {
            loadNextKnowledge();
        } else {
            doBack();
        }
    }

    /**
     * 刷新当前页的收藏状态, 需要时重新开始计时
     */
    void refreshQuestion(boolean restartTimer) {
        // Passing the pager's own item only brings currentPosition into line with the pager before
        // the icon is read.
        updateIndicator(viewPager.getCurrentItem());
        setFavouriteBg();
        if (restartTimer) {
            setTvHeaderTimer();
        }
    }

    /**
     * 顶部计时: 从已用时间继续计时
     */
    void setTvHeaderTimer() {
        if (!countDownTimer.isRunning()) {
            // The 1000L literal makes the product a long, so 3600 becomes 3,600,000 with no int
            // overflow. A timer that is already running is left alone.
            countDownTimer.start(countDownTimer.getCountDownTime() * 1000L);
        }
    }

    @ReceiveEvents(name = "UPDATE_HEADER_TIMER")
    private void resumeHeaderTimer() {
        if (answerCardEnabled) {
            setTvHeaderTimer();
        }
    }

    @ReceiveEvents(name = "PAUSE_TIMER")
    private void pauseHeaderTimer() {
        countDownTimer.pause();
    }

    @ReceiveEvents(name = "KEYCODE_BACK")
    private void onBackKey() {
        // The first back press only closes an open popup; the next one goes to doBack.
        if (moreMenu != null && moreMenu.isShowing()) {
            moreMenu.dismiss();
            return;
        }
        doBack();
    }

    @ReceiveEvents(name = "UPDATE_COLLECTION")
    private void updateCollection() {
        setFavouriteBg();
    }

    /**
     * 弹出"更多"或"收藏分类"菜单, 已显示时关闭
     */
    void showPopup(View v, int layout) {
        if (moreMenu != null && moreMenu.isShowing()) {
            moreMenu.dismiss();
            return;
        }
        View popupView = View.inflate(getActivity(), layout, null);
        // -2 is WRAP_CONTENT for both sides. The popup is made without focus and given focus on
        // the next lines.
        moreMenu = new PopupWindow(popupView, -2, -2, false);
        moreMenu.setOutsideTouchable(true);
        moreMenu.setFocusable(true);
        // A transparent background goes with the outside-touchable setting so that a tap outside
        // dismisses the popup.
        moreMenu.setBackgroundDrawable(new ColorDrawable(0));
        moreMenu.setAnimationStyle(R.style.CollectPopRightAnim);
        int[] locations = new int[2];
        v.getLocationInWindow(locations);
        // The popup opens 130dp left of and 49dp below the anchor's top-left corner. At 3 pixels
        // per dp, an anchor at x = 900 gives x = 900 - 390 = 510.
        int xOffset = DensityUtil.dpToPx(getActivity(), 130.0F);
        int yOffset = DensityUtil.dpToPx(getActivity(), 49.0F);
        // Gravity 0 makes the x and y values offsets from the window's top-left corner.
        moreMenu.showAtLocation(v, 0, locations[0] - xOffset, locations[1] + yOffset);
        moreMenu.update();
        if (R.layout.popupwindow_question_more == layout) {
            ListView moreListView = (ListView) popupView.findViewById(R.id.lv_question_more);
            // The option lists and adapters are built once and reused by each new popup.
            if (moreOptions == null) {
                moreOptions = Arrays.asList(getResources().getStringArray(R.array.question_more));
            }
            if (moreAdapter == null) {
                moreAdapter = new QuestionMoreAdapter(getActivity(), moreOptions);
            }
            moreListView.setAdapter(moreAdapter);
            moreListView.setOnItemClickListener(new ExerciseMoreMenuItemClickListener(this));
        } else if (R.layout.popupwindow_favourite_category == layout) {
            ListView collectListView = (ListView) popupView.findViewById(R.id.lv_collection);
            if (collectOptions == null) {
                collectOptions = Arrays.asList(getResources().getStringArray(R.array.question_collect));
            }
            if (collectAdapter == null) {
                collectAdapter = new CollectOptionAdapter(getActivity(), collectOptions);
            }
            // Marks the current category in the menu; with no current question the adapter keeps
            // its last value.
            if (currentQuestion != null) {
                collectAdapter.setCollectResult(currentQuestion.getCollectResult());
            }
            collectListView.setAdapter(collectAdapter);
            collectListView.setOnItemClickListener(this);
        }
    }

    /**
     * 收藏分类菜单: 位置即收藏分类, 最后一项取消收藏
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (moreMenu != null && moreMenu.isShowing()) {
            moreMenu.dismiss();
        }
        // Picking the category the question already has, or having no current question, changes
        // nothing.
        if (currentQuestion == null || position == currentQuestion.getCollectResult()) {
            return;
        }
        // With five menu entries, position 4 cancels and position 2 sets category 2, which shows
        // the red icon.
        if (position == collectOptions.size() - 1) {
            cancelCollection(currentQuestion.getQuestionId());
        } else {
            // The category is set on the question in memory before the request; the database save
            // happens only on success.
            currentQuestion.setCollectResult(position);
            SaveCollectResult result = new SaveCollectResult();
            result.setQuestionId(currentQuestion.getQuestionId() + "");
            result.setResult(currentQuestion.getCollectResult() + "");
            saveCollectResult(result, false);
        }
    }

    void saveCollectResult(SaveCollectResult result, final boolean displayToast) {
        if (result == null) {
            return;
        }
        // The question is taken at call time, so a page change before the reply still saves that
        // question, while setFavouriteBg then shows the page current at reply time.
        final Question question = currentQuestion;
        progressHelper.show();
        sendRequest(new SaveCollectAction(result), new RequestCallback<None>() {
            @Override
            public void onSuccess(None none) {
                progressHelper.hide();
                if (displayToast) {
                    showToast(getString(R.string.collection_success));
                }
                if (question != null) {
                    question.save();
                }
                setFavouriteBg();
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                progressHelper.hide();
                showToast(error.getMessage());
            }
        });
    }

    private void cancelCollection(int questionId) {
        progressHelper.show();
        ArrayList<Integer> ids = new ArrayList<Integer>();
        ids.add(questionId);
        sendRequest(new CancelCollectionAction(ids), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isSuccess) {
                progressHelper.hide();
                // Only a reply of true changes anything, and it applies to currentQuestion as it
                // is when the reply arrives. -1 makes setFavouriteBg show the cancelled icon.
                if (isSuccess != null && isSuccess && currentQuestion != null) {
                    showToast(getString(R.string.cancel_collection));
                    currentQuestion.setCollectResult(-1);
                    currentQuestion.save();
                    setFavouriteBg();
                }
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                progressHelper.hide();
                showToast(error.getMessage());
            }
        });
    }

    boolean isKeyboardShown() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard counts as shown only when the input method accepts text and a view has
        // focus.
        return imm != null && imm.isAcceptingText() && getActivity().getCurrentFocus() != null;
    }

    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the focused view's window token; with nothing focused the call is skipped.
        if (imm != null && getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从笔记、其他页面返回时刷新收藏状态并继续计时
        if (answerCardEnabled) {
            // Posting runs the refresh on the pager's message queue after onResume returns, and
            // only once questions have been shown.
            viewPager.post(new ExerciseDelayedRefresh(this));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen pauses the header timer; a later UPDATE_HEADER_TIMER event or
        // onResume refresh can start it again.
        if (countDownTimer != null) {
            countDownTimer.pause();
        }
    }
}
