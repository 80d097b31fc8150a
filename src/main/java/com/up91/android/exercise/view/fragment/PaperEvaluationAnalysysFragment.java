/*
 * Shows the evaluation result of a finished paper: it restores the paper from saved state or the
 * launching intent, requests that paper's statistics, fills the score, time, average and rank
 * views, and hands the statistics to a list adapter. Each successful statistics load then requests
 * an advertisement. Failures show either a load-failure or a network-failure layout; tapping
 * either layout, or resuming while the network layout is showing and the network is back, reloads
 * the statistics. Event-bus handlers close an ad when it is in view and open a course either in
 * the study screen or on its detail page. Buttons start paper exercises in all-explain,
 * wrong-explain or retry mode.
 */
package com.up91.android.exercise.view.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.nd.android.lesson.action.BooleanQueryAction;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.android.lesson.view.activity.CourseStudyLauncher;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.commons.util.display.ScreenUtil;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.nd.hy.android.hermes.assist.util.TimeFormatter;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.CourseJumpInfo;
import com.up91.android.exercise.action.FetchAdvertisement;
import com.up91.android.exercise.action.GetPaperStatistics;
import com.up91.android.exercise.customview.AdView;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.service.model.paper.PaperStatistics;
import com.up91.android.exercise.view.adapter.PaperEvaluationAdapter;
import com.up91.android.exercise.view.common.CommonNotifyDialogFragment;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.util.ArrayList;

public class PaperEvaluationAnalysysFragment extends AssistFragment implements View.OnClickListener, CommonNotifyDialogFragment.ConfirmListener {

    public ObservableRecyclerView knowledgeList;

    public RelativeLayout allAnalysisLayout;

    public RelativeLayout errorAnalysisLayout;

    public ProgressBarCircularIndeterminate loadingBar;

    public RelativeLayout bottomButtonLayout;

    RelativeLayout loadFailLayout;

    RelativeLayout networkFailLayout;

    private RelativeLayout whiteLayer;

    private FrameLayout scoreLayout;

    FrameLayout evaluationLayout;

    View dividerLine;

    View bottomLine;

    private TextView scoreText;

    private TextView timeText;

    private TextView averageScoreText;

    private TextView surpassText;

    TextView retryText;

    AdView adView;

    @Restore
    private Paper paper;

    @Restore
    private int paperId;

    PaperEvaluationAdapter adapter;

    private RecyclerView.LayoutManager layoutManager;

    private int scrollY = 0;

    private int pageIndex;

    private int pageSize = 6;

    private int pageCount = 10;

    private boolean includeAllData = true;

    int adPosition = 3;

    private int maxAdPosition = 3;

    private int dividerHeight = 16;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_paper_evaluation_analysys;
    }

    /**
     * Looks views up in the whole activity window rather than under this fragment's own root, so
     * every binding in bindViews depends on the activity's view tree containing these ids.
     */
    protected View findView(int id) {
        return getActivity().findViewById(id);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views are bound first because setClickListeners, applyTimeFont and the network branch
        // below all use them.
        bindViews();
        // On a fresh start the paper comes from the launching intent's extras, stored under the
        // key "paper_has_finish".
        if (savedInstanceState == null) {
            savedInstanceState = getActivity().getIntent().getExtras();
        }
        restorePaper(savedInstanceState);
        setClickListeners();
        applyTimeFont();

        // request net data
        if (NetworkChecker.isNetworkAvailable(getActivity())) {
            loadStatistics();
        } else {
            // When offline no request is made; onResume or a tap on this layout starts the load
            // later.
            networkFailLayout.setVisibility(View.VISIBLE);
        }

        layoutManager = new LinearLayoutManager(getActivity());
        knowledgeList.setHasFixedSize(true);
        knowledgeList.setLayoutManager(layoutManager);
    }

    private void bindViews() {
        knowledgeList = (ObservableRecyclerView) findView(R.id.rv_paper_knowledge_analysys);
        allAnalysisLayout = (RelativeLayout) findView(R.id.rl_all_analysis);
        errorAnalysisLayout = (RelativeLayout) findView(R.id.rl_errow_analysis);
        loadingBar = (ProgressBarCircularIndeterminate) findView(R.id.pb_loading);
        bottomButtonLayout = (RelativeLayout) findView(R.id.rl_bottom_button);
        evaluationLayout = (FrameLayout) findView(R.id.layout_paper_evaluation);
        scoreLayout = (FrameLayout) findView(R.id.fl_paper_evalustion_result_score);
        loadFailLayout = (RelativeLayout) findView(R.id.rl_load_fail);
        networkFailLayout = (RelativeLayout) findView(R.id.rl_network_connet_fail);
        whiteLayer = (RelativeLayout) findView(R.id.rl_white_layer);
        scoreText = (TextView) findView(R.id.tv_paper_evaluation_score);
        surpassText = (TextView) findView(R.id.tv_paper_surpass);
        timeText = (TextView) findView(R.id.tv_paper_evaluation_time);
        averageScoreText = (TextView) findView(R.id.tv_paper_evaluation_average_score);
        retryText = (TextView) findView(R.id.tv_paper_evaluation_retry);
        bottomLine = findView(R.id.view_bottom_line);
        dividerLine = findView(R.id.bottome_middle_dividle);
        adView = (AdView) findView(R.id.ad_bander);
        initScrollView();
    }

    private void initScrollView() {
        knowledgeList.setScrollViewCallbacks(new PaperAnalysisScrollListener(this));
    }

    final void loadAdvertisement() {
        // pageIndex is never assigned in this class, so it is always sent as 0 together with the
        // fixed page size 6, count 10 and ad position 3.
        sendRequest(new FetchAdvertisement(pageSize, pageIndex, pageCount, includeAllData, adPosition),
                new RequestCallback<Advertisement>() {
                    @Override
                    public void onSuccess(Advertisement data) {
                        // The ad callback is attached only when the response has at least one
                        // item; an empty or null response leaves the screen unchanged.
                        if (data != null && data.getItems() != null && data.getItems().size() > 0) {
                            data.setiLoadAdListener(new PaperAdCallback(PaperEvaluationAnalysysFragment.this));
                        }
                    }

                    @Override
                    public void onFail(RequestError error) {
                        showToast(error.getMessage());
                    }

                });
    }

    /**
     * Puts the single paperId into a list for the request; only the first statistics entry of the
     * reply is used.
     */
    private void loadStatistics() {
        loadingBar.show();
        ArrayList<Integer> ids = new ArrayList<Integer>();
        ids.add(paperId);
        sendRequest(new GetPaperStatistics(ids), new RequestCallback<ArrayList<PaperStatistics>>() {

            @Override
            public void onSuccess(ArrayList<PaperStatistics> data) {
                loadingBar.hide();
                // Because && binds tighter than ||, either failure layout being visible is enough
                // to hide both of them.
                if (networkFailLayout != null && networkFailLayout.getVisibility() == View.VISIBLE || loadFailLayout != null && loadFailLayout.getVisibility() == View.VISIBLE) {
                    networkFailLayout.setVisibility(View.GONE);
                    loadFailLayout.setVisibility(View.GONE);
                }

                if (data != null && data.size() > 0) {
                    PaperStatistics statistics = data.get(0);
                    bottomLine.setVisibility(View.VISIBLE);
                    bottomButtonLayout.setVisibility(View.VISIBLE);
                    // A perfect score of 100 leaves no wrong answers, so the wrong-answer entry
                    // and the divider before it are hidden.
                    if (statistics.getUserScore() == 100) {
                        errorAnalysisLayout.setVisibility(View.GONE);
                        dividerLine.setVisibility(View.GONE);
                    }
                    evaluationLayout.setVisibility(View.VISIBLE);

                    showStatistics(statistics);
                    // The first success creates the adapter and shows the list; later reloads
                    // reuse that adapter and only refresh its data.
                    if (adapter == null) {
                        adapter = new PaperEvaluationAdapter(getActivity());
                        knowledgeList.setAdapter(adapter);
                        adapter.setStatistics(statistics);
                        if (knowledgeList.getVisibility() == View.GONE) {
                            knowledgeList.setVisibility(View.VISIBLE);
                        }
                    } else {
                        adapter.setStatistics(statistics);
                        adapter.notifyDataSetChanged();
                    }
                    adapter.setRetryView(retryText);

                    // With no catalog statistics the list has no rows, so the page background
                    // color is painted on the list itself.
                    if (statistics.getCatalogStats() == null || statistics.getCatalogStats().size() <= 0) {
                        knowledgeList.setBackgroundColor(getResources().getColor(R.color.page_backgroud));
                    }

                    // The advertisement is requested only after statistics have loaded, once per
                    // successful load.
                    loadAdvertisement();
                } else {
                    showToast("暂无测评结果");
                }

            }

            @Override
            public void onFail(RequestError error) {
                loadingBar.hide();
                // A non-null adapter means an earlier load succeeded, so that earlier content
                // stays on screen and only the toast appears.
                if (adapter == null) { //如果有历史测评记录就不显示"加载失败"页面
                    loadFailLayout.setVisibility(View.VISIBLE);
                    if (networkFailLayout.getVisibility() == View.VISIBLE) {
                        networkFailLayout.setVisibility(View.GONE);
                    }
                }
                showToast(error.getMessage());
            }
        });
    }

    private void setClickListeners() {
        errorAnalysisLayout.setOnClickListener(this);
        allAnalysisLayout.setOnClickListener(this);
        loadFailLayout.setOnClickListener(this);
        networkFailLayout.setOnClickListener(this);
        retryText.setOnClickListener(this);
    }

    private void restorePaper(Bundle bundle) {
        if (paper == null) {
            paper = (Paper) bundle.getSerializable("paper_has_finish");
        }
        if (paper != null) {
            paperId = paper.getPaperId();
        }
    }

    private void showStatistics(PaperStatistics statistics) {
        int userPositon = statistics.getUserPosition();
        int joinedCount = statistics.getJoinedCount();
        // The division is done in double, so a zero joinedCount does not throw. Example: position
        // 31 of 200 gives (200 − 31) / 200 × 100 = 84.5, truncated to "84%"; first of 1 gives
        // "0%".
        double surpassUserCount = ((double) (joinedCount - userPositon) / joinedCount) * 100;
        String positon = String.valueOf((int) surpassUserCount) + "%";

        // The integer score is turned into a string before NetworkChecker.formatScore formats it
        // for display.
        scoreText.setText(NetworkChecker.formatScore(statistics.getUserScore() + ""));
        timeText.setText(TimeFormatter.format(statistics.getUserCostSeconds()));
        averageScoreText.setText(String.format(getActivity().getResources().getString(R.string.paper_avg_score), statistics.getAvgScore()));
        surpassText.setText(String.format(getActivity().getString(R.string.surpass_user_count), positon));
    }

    private void applyTimeFont() {
        // Loads the "time.otf" font from the app assets; only the score text uses it.
        Typeface mtypeface = Typeface.createFromAsset(getActivity().getAssets(), "time.otf");
        scoreText.setTypeface(mtypeface);
    }

    /**
     * Negative offsets, such as overscroll, are clamped to 0. The white layer moves by the full
     * offset and the score block by half of it, giving a parallax effect. Example: 300 moves them
     * by 300 and 150; −20 moves both by 0.
     */
    void scrollContent(int scrollY) {
        this.scrollY = scrollY;
        if (this.scrollY < 0)
            this.scrollY = 0;
        int scoreScrollY = (int) (this.scrollY * 0.5f);//移动终点
        // The white layer starts hidden and is shown on the first scroll callback.
        if (whiteLayer.getVisibility() == View.GONE) {
            whiteLayer.setVisibility(View.VISIBLE);
        }
        whiteLayer.scrollTo(0, this.scrollY);
        scoreLayout.scrollTo(0, scoreScrollY);
    }


    @ReceiveEvents(name = "CLOSE__AD")
    private void closeAd(final int adPosition) {
        if (this.adPosition != adPosition) {
            return;
        }

        if (isAdVisible()) {
            adapter.removeAd();
        }
    }

    @ReceiveEvents(name = "JUMP_COURSE_DETAIL")
    private void jump2CourseDetails(final CourseJumpInfo info) {
        // The sticky event is cleared first so that it is not delivered again to this fragment or
        // another receiver.
        EventBus.clearStickyEvents(new String[]{"JUMP_COURSE_DETAIL"});
        sendRequest(new BooleanQueryAction(info.getCourseId()), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // True opens the course study screen directly, false opens the course detail page
                // with id and title extras, and a null reply does nothing.
                if (data != null) {
                    if (data) {
                        CourseStudyLauncher.start(getActivity(), info.getCourseId(), info.getTitle(), info.getImageUrl(), null);
                    } else {
                        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                        intent.putExtra("COURSE_ID", info.getCourseId());
                        intent.putExtra("COURSE_TITLE", info.getTitle());
                        startActivity(intent);
                    }

                }
            }

            @Override
            public void onFail(RequestError error) {
                showToast(error.getMessage());
            }

        });

    }

    /**
     * Returns false when the list has no laid-out children. The ad height is 0.1875 times the
     * first value returned by ScreenUtil.getScreenSize; for example, 1080 gives 202.5, truncated
     * to 202.
     */
    final boolean isAdVisible() {
        RecyclerView.LayoutManager layoutManager = knowledgeList.getLayoutManager();
        if (layoutManager != null && layoutManager.getChildCount() > 0) {
            //根据屏幕尺寸计算广告的高度
            int adHeight = (int) (ScreenUtil.getScreenSize(getActivity())[0] * 0.1875F);
            int[] bottomLayout = new int[2];
            bottomButtonLayout.getLocationOnScreen(bottomLayout);
            int bottomLocation = bottomLayout[1];
            int[] index = new int[2];
            // The child at index getChildCount() − 1 is the bottom-most row, and its screen top
            // plus its height gives its bottom edge.
            knowledgeList.getChildAt(layoutManager.getChildCount() - 1).getLocationOnScreen(index);
            index[1] = index[1] + knowledgeList.getChildAt(layoutManager.getChildCount() - 1).getHeight();
            // The ad counts as visible unless the gap between the bottom of the child at index
            // getChildCount() - 1 and the top of the bottom buttons is at least adHeight. For example, buttons at
            // y 1700 and child bottom at 1600 leave a gap of 100; with adHeight 202 this returns
            // true.
            return !(bottomLocation - index[1] >= adHeight);
        } else {
            return false;
        }
    }

    @Override
    public void onConfirm() {
        ExerciseNavigator.startPaperExercise(getActivity(), paper, ExerciseType.RACE_NORMAL_RESPONSE);
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_all_analysis) {
            ExerciseNavigator.startPaperExercise(getActivity(), paper, ExerciseType.RACE_ALL_EXPLAIN);
        } else if (v.getId() == R.id.rl_errow_analysis) {
            ExerciseNavigator.startPaperExercise(getActivity(), paper, ExerciseType.RACE_WRONG_EXPLAIN);
        } else if (v.getId() == R.id.rl_load_fail || v.getId() == R.id.rl_network_connet_fail) {
            //重新加载
            if (NetworkChecker.isNetworkAvailable(getActivity())) {
                networkFailLayout.setVisibility(View.GONE);
                loadStatistics();
            } else {
                networkFailLayout.setVisibility(View.VISIBLE);
            }
            // The load-failure layout is hidden in both branches. If the new request fails again
            // while no adapter exists, onFail shows it again.
            loadFailLayout.setVisibility(View.GONE);


        } else if (v.getId() == R.id.tv_paper_evaluation_retry) {
            // The dialog is hosted in the child fragment manager under the tag "notify_dialog",
            // and its provider receives this fragment, which implements the confirm listener that
            // handles onConfirm.
            DialogUtils.show(
                    this.getChildFragmentManager(),
                    new PaperRetryDialogProvider(this),
                    "notify_dialog");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //网络失败页面可见且网络已连接时，重新加载数据
        if (networkFailLayout != null && networkFailLayout.getVisibility() == View.VISIBLE && NetworkChecker.isNetworkAvailable(getActivity())) {
            loadStatistics();
        }
    }

}
