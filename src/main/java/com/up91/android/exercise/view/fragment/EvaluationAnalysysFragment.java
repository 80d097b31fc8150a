/*
 * Shows the result of a finished race: it reads the race from saved state or the launching intent,
 * loads its statistics into a list, and offers buttons to review all answers or only wrong ones.
 * Each successful statistics load then requests an advertisement. If that returns no items, it
 * falls back to a third-party ad config, which is placed in a banner under the list or appended to
 * the list, depending on the free space above the bottom buttons. Event-bus handlers close that ad
 * or open a course. initViews must run first in afterCreate because every later method reads the
 * view fields it sets.
 */
package com.up91.android.exercise.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nd.android.lesson.action.BooleanQueryAction;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.android.lesson.view.activity.CourseStudyLauncher;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.display.ScreenUtil;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.callback.StringListCallback;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.CourseJumpInfo;
import com.up91.android.exercise.action.FetchAdvertisement;
import com.up91.android.exercise.action.AdResDealAction;
import com.up91.android.exercise.action.KnowledgePointsAction;
import com.up91.android.exercise.action.RaceStatisticsAction;
import com.up91.android.exercise.customview.AdView;
import com.up91.android.exercise.customview.AdWebView;
import com.up91.android.exercise.service.model.RaceParam;
import com.up91.android.exercise.service.model.ad.AdResDealResult;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.service.model.race.RaceStatistics;
import com.up91.android.exercise.view.adapter.RaceStatisticsAdapter;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the two analysis buttons and the retry layout, and as a
 * StringListCallback whose list callbacks both forward the URLs to loadKnowledgePoints.
 */
public class EvaluationAnalysysFragment extends AssistFragment implements
        View.OnClickListener, StringListCallback {

    /**
     * Zero means the race is not known yet: readArguments only fills this and the title while it
     * is still zero.
     */
    @Restore
    int raceId;
    private String raceTitle;
    private int maxKnowledgeCount = 3;
    private int maxItemCount = 16;
    /**
     * Ad slot number sent with both ad requests and compared with the position carried by
     * CLOSE__AD events, so only this slot's ad is closed.
     */
    int adPosition = 3;
    /**
     * This and the next three paging and filter values are passed unchanged to FetchAdvertisement
     * and are not modified anywhere in this class.
     */
    private int pageSize = 6;
    private int pageIndex = 0;
    private int pageCount = 10;
    private boolean filterFlag = true;
    private Race race;
    private FinishRace finishRace;
    RaceStatisticsAdapter adapter;

    View bottomLineView;
    View middleDividerView;
    public RecyclerView knowledgeList;
    public RelativeLayout allAnalysisLayout;
    public RelativeLayout wrongAnalysisLayout;
    public ProgressBarCircularIndeterminate loadingProgress;
    RelativeLayout loadFailLayout;
    private RelativeLayout networkFailLayout;
    public RelativeLayout bottomButtonLayout;
    AdView adBannerView;
    LinearLayout bannerLayout;
    AdWebView thirdAdWebView;

    /**
     * Assigned in afterCreate; isBannerCovered reads the list's own manager instead and treats a
     * missing one as not covered.
     */
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Every later method dereferences these fields, so this must run before listeners are bound or
     * requests are sent.
     */
    private void initViews() {
        knowledgeList = (RecyclerView) findView(R.id.rv_knowledge_analysys);

        allAnalysisLayout = (RelativeLayout) findView(R.id.rl_all_analysis);
        wrongAnalysisLayout = (RelativeLayout) findView(R.id.rl_errow_analysis);
        loadingProgress = (ProgressBarCircularIndeterminate) findView(R.id.pb_loading);
        bottomButtonLayout = (RelativeLayout) findView(R.id.rl_bottom_button);
        loadFailLayout = (RelativeLayout) findView(R.id.rl_load_fail);
        networkFailLayout = (RelativeLayout) findView(R.id.rl_network_connet_fail);
        middleDividerView = findView(R.id.bottome_middle_dividle);
        adBannerView = (AdView) findView(R.id.ad_bander);

        bottomLineView = findView(R.id.view_bottom_line);
        thirdAdWebView = (AdWebView) findView(R.id.third_ad_banner);
        bannerLayout = (LinearLayout) findView(R.id.ll_banner);
    }

    /**
     * When the bundle holds both a race and a finished race, the race wins. When it holds neither,
     * raceId stays 0 and raceTitle stays null, so the statistics request is sent for race 0.
     */
    private void readArguments(Bundle args) {
        if (raceId == 0) {
            if (args.containsKey("race")) {
                this.race = (Race) args.getSerializable("race");
            }

            if (args.containsKey("finish_race")) {
                this.finishRace = (FinishRace) args.getSerializable("finish_race");
            }
            if (race != null) {
                raceId = race.getRaceId();
                raceTitle = race.getTitle();
            } else if (finishRace != null) {
                raceId = finishRace.getRaceId();
                raceTitle = finishRace.getTitle();
            }
        }
    }

    private void bindClickListeners() {
        wrongAnalysisLayout.setOnClickListener(this);
        allAnalysisLayout.setOnClickListener(this);
        loadFailLayout.setOnClickListener(this);
    }

    /**
     * The list is cast to ArrayList before it is handed to the action, so callers must pass an
     * ArrayList. Both callbacks are empty, so the result and any error are ignored here.
     */
    private void loadKnowledgePoints(List<String> knowledgeUrls) {
        sendRequest(new KnowledgePointsAction((ArrayList<String>) knowledgeUrls), new RequestCallback<None>() {
            @Override
            public void onSuccess(None none) {

            }

            @Override
            public void onFail(RequestError error) {

            }
        });
    }

    /**
     * When the list already reaches the buttons, the third-party ad was appended to the adapter by
     * loadAdConfig, so it is removed there; otherwise it sits in the banner row, which is hidden.
     */
    @ReceiveEvents(name = "CLOSE__AD")
    private void closeAd(int position) {
        if (adPosition == position) {
            if (isBannerCovered()) {
                adapter.clearAdvertisements();
            } else {
                bannerLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the spinner and requests statistics for raceId. The same method handles the first
     * load, the retry button and the reload in onResume.
     */
    private void loadStatistics() {
        loadingProgress.show();
        sendRequest(new RaceStatisticsAction(raceId), new RequestCallback<RaceStatistics>() {
            @Override
            public void onSuccess(RaceStatistics raceStatistics) {
                loadingProgress.hide();
                if (raceStatistics != null) {
                    // Announces that the user has joined this race in the current course; this is
                    // posted on every successful load, including retries.
                    EventBus.post("USER_JOIN_RACE", new RaceParam(AssistModule.INSTANCE.getUserState().getCourseId(), raceId, true));
                    bottomLineView.setVisibility(View.VISIBLE);
                    bottomButtonLayout.setVisibility(View.VISIBLE);
                    // All questions correct (for example 20 of 20) leaves nothing to review as
                    // wrong, so that button and its divider are hidden.
                    if (raceStatistics.getTotalQuestionCount() == raceStatistics.getUserCorrectCount()) {
                        wrongAnalysisLayout.setVisibility(View.GONE);
                        middleDividerView.setVisibility(View.GONE);
                    }
                    // The first load creates and attaches the adapter. Later loads reuse it and
                    // only refresh its data.
                    if (adapter == null) {
                        adapter = new RaceStatisticsAdapter(getActivity());
                        knowledgeList.setAdapter(adapter);
                        adapter.setStatistics(raceStatistics);
                        if (knowledgeList.getVisibility() == View.GONE) {
                            knowledgeList.setVisibility(View.VISIBLE);
                        }

                    } else {
                        adapter.setStatistics(raceStatistics);
                        adapter.notifyDataSetChanged();
                    }
                    // Ads are requested only after the adapter holds the statistics, because
                    // loadAdConfig measures the filled list to pick where the ad goes.
                    loadAdvertisement();

                    // With no catalog stats the list has little content, so its background is set
                    // to the page colour.
                    if (raceStatistics.getCatalogStats() == null || raceStatistics.getCatalogStats().size() <= 0) {
                        knowledgeList.setBackgroundColor(getResources().getColor(R.color.page_backgroud));
                    }
                } else {
                    Toast.makeText(getActivity(), "暂无测评结果", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(RequestError error) {
                // Shows the retry layout, whose click is handled in onClick.
                loadingProgress.hide();
                loadFailLayout.setVisibility(View.VISIBLE);
                showToast(error.getMessage());
            }
        });
    }

    /**
     * True when the gap between the last visible list item and the bottom buttons
     * is smaller than 3/16 of the screen width.
     */
    final boolean isBannerCovered() {
        boolean isCovered = true;
        RecyclerView.LayoutManager layoutManager = knowledgeList.getLayoutManager();
        // An empty list or a missing layout manager counts as not covered, so the ad goes to the
        // banner row.
        if (layoutManager != null && layoutManager.getChildCount() > 0) {
            int[] bottomButtonLocation = new int[2];
            bottomButtonLayout.getLocationOnScreen(bottomButtonLocation);
            int[] locaitons = new int[2];
            // getChildCount counts the attached child views, so this is the last visible item;
            // index 1 of a location array is the on-screen y coordinate.
            knowledgeList.getChildAt(layoutManager.getChildCount() - 1).getLocationOnScreen(locaitons);
            // Adds the height to move from the item's top edge to its bottom edge.
            locaitons[1] += knowledgeList.getChildAt(layoutManager.getChildCount() - 1).getHeight();
            // Example: a 1080 px wide screen gives (int)(1080 * 0.1875) = 202. An item bottom at y
            // 1500 and buttons at y 1800 leave a gap of 300 ≥ 202, so the banner is not covered.
            int minGap = (int) (ScreenUtil.getScreenSize(getActivity())[0] * 0.1875f);
            if ((bottomButtonLocation[1] - locaitons[1]) >= minGap) {
                isCovered = false;
            }
        } else {
            isCovered = false;
        }
        return isCovered;
    }

    /**
     * When items arrive, the result only gets a listener built from this fragment; nothing else in
     * this class displays them. An empty item list falls back to loadAdConfig. A null result does
     * nothing, and a failure shows the error message.
     */
    final void loadAdvertisement() {
        sendRequest(new FetchAdvertisement(pageSize, pageIndex, pageCount, filterFlag, adPosition), new RequestCallback<Advertisement>() {
            @Override
            public void onSuccess(Advertisement result) {
                if (result != null) {
                    if (result.getItems() != null && result.getItems().size() > 0) {
                        result.setiLoadAdListener(new EvaluationAdListener(EvaluationAnalysysFragment.this));
                    } else {
                        loadAdConfig();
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
     * Acts only when there is display data; failures are ignored. The fragment's own ad banner is
     * always hidden first. The third-party ad is then appended after the last adapter item when
     * the list reaches the buttons, or shown in the banner row with this fragment as its listener.
     */
    final void loadAdConfig() {
        sendRequest(new AdResDealAction(), new RequestCallback<AdResDealResult>() {
            @Override
            public void onSuccess(final AdResDealResult result) {
                if (result != null && result.getAdDisplayDataList() != null && result.getAdDisplayDataList().size() > 0) {
                    adBannerView.setVisibility(View.GONE);
                    if (isBannerCovered()) {
                        bannerLayout.setVisibility(View.GONE);
                        if (adapter != null) {
                            adapter.addThirdAdvertisement("THIRD_AD_BANNER", adapter.getItemCount(), result);
                        }
                    } else {
                        bannerLayout.setVisibility(View.VISIBLE);
                        thirdAdWebView.setVisibility(View.VISIBLE);
                        thirdAdWebView.setAdData(result, adPosition);
                        thirdAdWebView.setiThirdAdListener(EvaluationAnalysysFragment.this);
                    }
                }
            }

            @Override
            public void onFail(RequestError error) {

            }
        });
    }

    /**
     * Asks whether the user is already studying the course. True starts study, false opens the
     * course detail screen with its id and title, and a null answer does nothing.
     */
    @ReceiveEvents(name = "JUMP_COURSE_DETAIL")
    private void jump2CourseDetails(final CourseJumpInfo info){
        EventBus.clearStickyEvents(new String[]{});
        sendRequest(new BooleanQueryAction(info.getCourseId()), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isInStudy) {
                if (isInStudy != null){
                    if (isInStudy){
                        CourseStudyLauncher.start(getActivity(), info.getCourseId(), info
                                        .getTitle(),
                                info.getImageUrl(), null);
                    }else {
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

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluation_analysys;
    }

    /**
     * getView must be non-null, so this only works once the fragment's view exists.
     */
    protected View findView(int id) {
        return getView().findViewById(id);
    }

    /**
     * Saved state is read in preference to the intent extras. The title is set from whatever
     * readArguments found, and statistics are requested before the layout manager is attached.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initViews();
        readArguments(savedInstanceState == null ? getActivity().getIntent().getExtras() : savedInstanceState);
        getActivity().setTitle(raceTitle);
        bindClickListeners();
        loadStatistics();
        layoutManager = new LinearLayoutManager(getActivity());
        knowledgeList.setHasFixedSize(true);
        knowledgeList.setLayoutManager(layoutManager);
    }

    @Override
    public void onListLoaded(List<String> knowledgeUrls) {
        loadKnowledgePoints(knowledgeUrls);
    }

    @Override
    public void onListChanged(List<String> knowledgeUrls) {
        loadKnowledgePoints(knowledgeUrls);
    }

    @Override
    public void onClick(View view) {
        // The param carries the current course id and raceId; each branch either navigates or
        // retries.
        RaceParam param = new RaceParam(AssistModule.INSTANCE.getUserState().getCourseId(), raceId);
        if (view.getId() == R.id.rl_all_analysis) {
            ExerciseNavigator.startExercise(getActivity(), ExerciseType.RACE_ALL_EXPLAIN, param);
        } else if (view.getId() == R.id.rl_errow_analysis) {
            ExerciseNavigator.startExercise(getActivity(), ExerciseType.RACE_WRONG_EXPLAIN, param);
        } else if (view.getId() == R.id.rl_load_fail) {
            // Without a network, the network-failure layout is shown and onResume later retries.
            // The load-fail layout is hidden in both cases; loadStatistics also calls show, so the
            // spinner is shown twice on retry.
            if (NetworkChecker.isNetworkAvailable(getActivity())) {
                loadingProgress.show();
                loadStatistics();
            } else {
                networkFailLayout.setVisibility(View.VISIBLE);
            }
            loadFailLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when a previous retry found no network and the network is now available.
        // The null check covers a resume before initViews has run.
        if (networkFailLayout != null && networkFailLayout.getVisibility() == View.VISIBLE && NetworkChecker.isNetworkAvailable(getActivity())) {
            networkFailLayout.setVisibility(View.GONE);
            loadStatistics();
        }
    }
}
