/*
 * Shows the statistics of a finished smart exercise and places an advertisement either in a banner
 * above the bottom buttons or inside the result list. afterCreate reads the exercise data, binds
 * the views and calls loadStatistics. A successful result fills SmartStatisticsAdapter and then
 * triggers loadAdvertisement, which falls back to loadThirdAd when no items come back. Both ad
 * paths, one of them through SmartExerciseAdListener, use isLastItemVisible to choose the
 * placement. Bus events close the in-list ad or open a course, and clicks restart the exercise in
 * an explanation mode or retry loading.
 */
package com.up91.android.exercise.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nd.android.lesson.action.BooleanQueryAction;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.android.lesson.view.activity.CourseStudyLauncher;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.display.ScreenUtil;
import com.nd.hy.android.hermes.assist.callback.StringListCallback;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.nd.hy.android.hermes.assist.view.base.BaseActivity;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.AdResDealAction;
import com.up91.android.exercise.action.CourseJumpInfo;
import com.up91.android.exercise.action.FetchAdvertisement;
import com.up91.android.exercise.action.FetchSmartStatistics;
import com.up91.android.exercise.action.KnowledgePointsAction;
import com.up91.android.exercise.customview.AdView;
import com.up91.android.exercise.customview.AdWebView;
import com.up91.android.exercise.service.model.ad.AdResDealResult;
import com.up91.android.exercise.service.model.smart.SmartExerciseData;
import com.up91.android.exercise.service.model.smart.SmartStatistics;
import com.up91.android.exercise.view.adapter.SmartStatisticsAdapter;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.util.ArrayList;
import java.util.List;

public class SmartExerciseEvaluationResultActivity extends BaseActivity implements View.OnClickListener, StringListCallback {

    RelativeLayout bottomButtonLayout;

    public ProgressBarCircularIndeterminate loadingProgress;
    RelativeLayout loadFailLayout;
    private RelativeLayout networkFailLayout;
    private RelativeLayout allAnalysisLayout;
    RelativeLayout wrongAnalysisLayout;
    RecyclerView resultList;
    SmartStatisticsAdapter resultAdapter;
    AdView adBanner;
    AdWebView thirdAdBanner;
    /**
     * Request parameters passed unchanged to FetchAdvertisement; requestOffset starts at 0, and
     * none of these four fields is reassigned in this class.
     */
    private int requestType = 6;
    private int requestOffset;
    private int requestLimit = 10;
    private boolean requestFlag = true;
    /**
     * Ad slot number sent with the ad request and given to both banners; closeAd reacts only to
     * events carrying this same value.
     */
    int adPosition = 4;
    private int defaultSpan = 3;
    private int defaultMargin = 16;
    View bottomDivider;


    /**
     * Binds the views and click handlers. afterCreate calls it before any load, because
     * loadStatistics and its callbacks use these fields directly.
     */
    private void initViews() {
        setTitleText(getResources().getString(R.string.evaluation_result));
        allAnalysisLayout = (RelativeLayout) findViewById(R.id.rl_all_analysis);
        bottomButtonLayout = (RelativeLayout) findViewById(R.id.layout_bottom_button);
        wrongAnalysisLayout = (RelativeLayout) findViewById(R.id.rl_errow_analysis);
        resultList = (RecyclerView) findViewById(R.id.rv_smart_result);
        loadFailLayout = (RelativeLayout) findViewById(R.id.rl_load_fail);
        networkFailLayout = (RelativeLayout) findViewById(R.id.rl_network_connet_fail);
        loadingProgress = (ProgressBarCircularIndeterminate) findViewById(R.id.pb_loading);
        bottomDivider = findViewById(R.id.bottome_middle_dividle);
        // Default vertical LinearLayoutManager; isLastItemVisible reads its attached children to
        // measure the space left below the list.
        LinearLayoutManager staggeredGridLayoutManager = new LinearLayoutManager(this);
        resultList.setHasFixedSize(true);
        resultList.setLayoutManager(staggeredGridLayoutManager);
        allAnalysisLayout.setOnClickListener(this);
        wrongAnalysisLayout.setOnClickListener(this);
        loadFailLayout.setOnClickListener(this);
        networkFailLayout.setOnClickListener(this);
        adBanner = (AdView) findViewById(R.id.ad_bander);
        thirdAdBanner = (AdWebView) findViewById(R.id.third_ad_banner);
    }

    private void requestResultList(List<String> idList) {
        sendRequest(new KnowledgePointsAction((ArrayList<String>) idList), new RequestCallback<None>() {

            @Override
            public void onSuccess(None none) {

            }

            @Override
            public void onFail(RequestError requestError) {

            }
        });
    }

    /**
     * Acts only for this screen's slot, and only while isLastItemVisible favours the in-list
     * placement, where the adapter hides the ad.
     */
    @ReceiveEvents(name = "CLOSE__AD")
    private void closeAd(int position) {
        if (adPosition == position) {
            if (isLastItemVisible()) {
                resultAdapter.hideAd();
            }
        }
    }

    /**
     * Set in afterCreate from the saved or intent bundle. loadStatistics reads its serial, and
     * onClick sets its exercise type before navigating.
     */
    @Restore
    private SmartExerciseData smartExerciseData;
    /**
     * Also called again by the retry clicks; the adapter is created on the first success only and
     * reused after that.
     */
    private void loadStatistics() {
        loadingProgress.show();
        sendRequest(new FetchSmartStatistics(smartExerciseData.getSerial()), new RequestCallback<SmartStatistics>() {

            @Override
            public void onSuccess(SmartStatistics smartStatistics) {
                loadingProgress.hide();
                // A null result gives a toast and hidden bottom buttons, and no ad is requested.
                if (smartStatistics == null) {
                    Toast.makeText(SmartExerciseEvaluationResultActivity.this, "暂无评测结果", Toast.LENGTH_SHORT).show();
                    bottomButtonLayout.setVisibility(View.GONE);
                } else {
                    bottomButtonLayout.setVisibility(View.VISIBLE);
                    if (resultAdapter == null) {
                        resultAdapter = new SmartStatisticsAdapter(SmartExerciseEvaluationResultActivity.this);
                        resultList.setAdapter(resultAdapter);
                    }
                    resultAdapter.setStatistics(smartStatistics);
                    // At a correct rate of 100 or more, the wrong-answer button and bottomDivider
                    // are hidden.
                    if (smartStatistics.getCorrectRate() >= 100) {
                        wrongAnalysisLayout.setVisibility(View.GONE);
                        bottomDivider.setVisibility(View.GONE);
                    }
                    // Ads are requested only from this branch, after the list has its statistics,
                    // so a null result or a failed request never shows one.
                    loadAdvertisement();
                }
            }

            @Override
            public void onFail(RequestError error) {
                // loadFailLayout is clickable, and onClick retries from it after a network check.
                loadingProgress.hide();
                bottomButtonLayout.setVisibility(View.GONE);
                loadFailLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    final void loadAdvertisement() {
        sendRequest(new FetchAdvertisement(requestType, requestOffset, requestLimit, requestFlag, adPosition), new RequestCallback<Advertisement>() {
            @Override
            public void onSuccess(Advertisement advertisement) {
                if (advertisement != null) {
                    // Null or empty items fall back to loadThirdAd; a null advertisement ends here
                    // with nothing shown.
                    if (advertisement.getItems() == null || advertisement.getItems().size() <= 0) {
                        loadThirdAd();
                    } else {
                        // Placement is left to SmartExerciseAdListener, registered on the returned
                        // advertisement.
                        advertisement.setiLoadAdListener(new SmartExerciseAdListener(SmartExerciseEvaluationResultActivity.this));
                    }
                }
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                showToast(error.getMessage());
            }
        });
    }

    /**
     * BooleanQueryAction answers for the course id: true launches course study, false opens
     * CourseDetailActivity with the id and title, and null does nothing.
     */
    @ReceiveEvents(name = "JUMP_COURSE_DETAIL")
    private void jump2CourseDetails(final CourseJumpInfo courseJumpInfo) {
        EventBus.clearStickyEvents(new String[]{});
        BooleanQueryAction action = new BooleanQueryAction(courseJumpInfo.getCourseId());
        sendRequest(action, new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean scout) {
                if (scout != null) {
                    if (scout) {
                        CourseStudyLauncher.start(SmartExerciseEvaluationResultActivity.this, courseJumpInfo.getCourseId(), courseJumpInfo.getTitle(), courseJumpInfo.getImageUrl(), null);
                    } else {
                        Intent intent = new Intent(SmartExerciseEvaluationResultActivity.this, CourseDetailActivity.class);
                        intent.putExtra("COURSE_ID", courseJumpInfo.getCourseId());
                        intent.putExtra("COURSE_TITLE", courseJumpInfo.getTitle());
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

    // 列表末项与底部按钮之间的空间不足以放下广告横幅时返回 true
    final boolean isLastItemVisible() {
        // Compares, in screen coordinates, the top of the bottom buttons with the bottom of the
        // last attached list child, against an ad height derived from the screen size.
        RecyclerView.LayoutManager layoutManager = resultList.getLayoutManager();
        // With no attached children nothing can be measured, and false sends the ad to the banner.
        if (layoutManager != null && layoutManager.getChildCount() > 0) {
            int[] locationBottom = new int[2];
            bottomButtonLayout.getLocationOnScreen(locationBottom);

            int[] locationRecycle = new int[2];
            resultList.getChildAt(layoutManager.getChildCount() - 1).getLocationOnScreen(locationRecycle);

            locationRecycle[1] += resultList.getChildAt(layoutManager.getChildCount() - 1).getHeight();
            // Truncated to int. If getScreenSize gives 1080 first, the height is 202, so buttons
            // at y 1700 and a last child ending at 1600 leave a gap of 100, which is under 202,
            // and the method returns true.
            int heightAdView = (int) (ScreenUtil.getScreenSize(SmartExerciseEvaluationResultActivity.this)[0] * 0.1875f);
            return locationBottom[1] - locationRecycle[1] < heightAdView;
        } else {
            return false;
        }
    }

    /**
     * Used when the first-party request returns no items; a failed request leaves both banners as
     * they are.
     */
    final void loadThirdAd() {
        sendRequest(new AdResDealAction(), new RequestCallback<AdResDealResult>() {

            @Override
            public void onSuccess(AdResDealResult result) {
                if (result != null && result.getAdDisplayDataList() != null && result.getAdDisplayDataList().size() > 0) {
                    // This follows the same rule as SmartExerciseAdListener. With too little room
                    // the data goes to the adapter; otherwise the separate thirdAdBanner shows it
                    // at adPosition.
                    if (isLastItemVisible()) {
                        adBanner.setVisibility(View.GONE);
                        if (resultAdapter != null) {
                            resultAdapter.setAdData(result);
                        }
                    } else {
                        thirdAdBanner.setVisibility(View.VISIBLE);
                        thirdAdBanner.setAdData(result, adPosition);
                        thirdAdBanner.setiThirdAdListener(SmartExerciseEvaluationResultActivity.this);
                    }
                }
            }

            @Override
            public void onFail(RequestError error) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smart_exercise_evaluation;
    }

    /**
     * Picks exactly one start state, and initViews runs first because every branch but the first
     * uses bound views.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Saved state takes priority; a fresh start reads the nested bundle from the intent, and a
        // missing key leaves smartExerciseData null.
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = getIntent().getBundleExtra("EXERCISE_ACTIVITY_INTENT");
        }
        if (bundle != null && bundle.containsKey("SMART_EXERCISE_DATA")) {
            smartExerciseData = (SmartExerciseData) bundle.getSerializable("SMART_EXERCISE_DATA");
        }
        initViews();
        // Without data only a toast appears; offline, networkFailLayout waits for a click to
        // retry.
        if (smartExerciseData == null) {
            showToast("暂无评测结果");
        } else if (!NetworkChecker.isNetworkAvailable(SmartExerciseEvaluationResultActivity.this)) {
            networkFailLayout.setVisibility(View.VISIBLE);
        } else {
            loadStatistics();
        }
    }

    @Override
    public void onListLoaded(List<String> resultIds) {
        requestResultList(resultIds);
    }

    @Override
    public void onListChanged(List<String> resultIds) {
        requestResultList(resultIds);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_all_analysis) {
            // Both analysis buttons mutate the same smartExerciseData, so it keeps the last chosen
            // type after navigation.
            smartExerciseData.setExerciseType(ExerciseType.RACE_ALL_EXPLAIN);
            ExerciseNavigator.startSmartExercise(this, smartExerciseData);
        } else if (id == R.id.rl_errow_analysis) {
            smartExerciseData.setExerciseType(ExerciseType.RACE_WRONG_EXPLAIN);
            ExerciseNavigator.startSmartExercise(this, smartExerciseData);
        } else if (id == R.id.rl_load_fail) {
            // When offline, the retry shows networkFailLayout instead of reloading, and
            // loadFailLayout stays visible.
            if (!NetworkChecker.isNetworkAvailable(SmartExerciseEvaluationResultActivity.this)) {
                networkFailLayout.setVisibility(View.VISIBLE);
            } else {
                loadFailLayout.setVisibility(View.GONE);
                loadStatistics();
            }
        } else if (id == R.id.rl_network_connet_fail) {
            // Reloads without a network check; if the request then fails, loadFailLayout appears.
            networkFailLayout.setVisibility(View.GONE);
            loadStatistics();
        }
    }
}
