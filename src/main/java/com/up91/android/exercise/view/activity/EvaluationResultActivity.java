/*
 * Shows a race's evaluation result. It reads the race or finished race from the saved state or the
 * intent extras to set the title and race id, then fetches the user's race state. If the stat
 * timeout is still ahead of the server time, a countdown runs and advertisements load; when the
 * countdown ends, or straight away if that time has passed, the result panel with its two-tab
 * pager appears. Network and load failures show their own panels, and a click on the load-fail
 * panel or a resume with a network retries the state load. The StringListCallback methods pass
 * their list on to a knowledge-points request.
 */
package com.up91.android.exercise.view.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.UserSession;
import com.nd.hy.android.hermes.assist.callback.StringListCallback;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.nd.hy.android.hermes.assist.view.base.BaseActivity;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.AdResDealAction;
import com.up91.android.exercise.action.KnowledgePointsAction;
import com.up91.android.exercise.action.FetchAdvertisement;
import com.up91.android.exercise.action.FetchUserRaceState;
import com.up91.android.exercise.customview.AdView;
import com.up91.android.exercise.customview.AdWebView;
import com.up91.android.exercise.service.model.UserRaceState;
import com.up91.android.exercise.service.model.ad.AdResDealResult;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.view.adapter.EvaluationPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class EvaluationResultActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, StringListCallback {
    @Restore
    private int raceId;
    public RadioGroup tabGroup;
    public ViewPager contentPager;
    public EvaluationPagerAdapter adapter;
    public RelativeLayout notFinishLayout;
    public LinearLayout raceFinishLayout;
    public ProgressBarCircularIndeterminate loadingBar;
    public TextView timeText;
    public View headerBottomLine;
    /**
     * Milliseconds until the formal stat timeout plus five seconds. loadUserRaceState sets it and
     * startCountdown uses it as the timer length.
     */
    long countdownMillis;
    /**
     * Read once in afterCreate, so every later retry of the state load computes the countdown
     * against this same value.
     */
    long serverTime;
    private int tabCount = 3;
    private int maxCount = 16;
    /**
     * statTypeA, statTypeB (left at 0), limit and showFlag are passed unchanged to
     * FetchAdvertisement in loadStatistics.
     */
    private int statTypeA = 6;
    private int statTypeB;
    private int limit = 10;
    private boolean showFlag = true;

    /**
     * Created in startCountdown and cancelled in onFinish and onDestroy.
     */
    private RaceCountDownTimer countDownTimer;

    private RelativeLayout networkFailLayout;

    private RelativeLayout loadFailLayout;

    // 广告模块
    AdView bannerAd;

    AdWebView thirdAdBanner;

    /**
     * Passed both to FetchAdvertisement and to the third-party banner's setAdData.
     */
    int adIndex = 5;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluation_result;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        bindViews();
        // A recreated activity takes its race data from the saved state, which onSaveInstanceState
        // fills from the same intent keys.
        Bundle bundle = (savedInstanceState != null ? savedInstanceState : getIntent().getExtras());
        serverTime = UserSession.getInstance().getServerTime();
        bindListeners();

        showTitle(bundle);
        restoreRace(bundle);

        // With no race id from either key, nothing loads and the panels stay as the layout defines
        // them.
        if (raceId == 0) {
            return;
        }

        // Without a network the network-fail panel is shown, and onResume retries the load once a
        // network is available.
        if (NetworkChecker.isNetworkAvailable((Context) this)) {
            loadUserRaceState();
        } else {
            showNetworkError();
        }

    }



    @Override
    public void onListLoaded(List<String> list) {
        // Both callbacks forward the list, and the cast in loadAbilityAnalysis needs it to be an
        // ArrayList.
        loadAbilityAnalysis(list);
    }

    @Override
    public void onListChanged(List<String> list) {
        loadAbilityAnalysis(list);
    }

    /**
     * Hides the spinner, the load-fail panel and the result so that only the network-fail panel
     * remains.
     */
    private void showNetworkError() {
        if (loadingBar.getVisibility() == View.VISIBLE) {
            loadingBar.hide();
        }

        if (loadFailLayout.getVisibility() == View.VISIBLE) {
            loadFailLayout.setVisibility(View.GONE);
        }
        networkFailLayout.setVisibility(View.VISIBLE);
        raceFinishLayout.setVisibility(View.GONE);
    }

    private void showTitle(Bundle bundle) {
        if (bundle != null) {
            String title = null;

            // A race entry wins over a finished race. If neither is present, or the title is null,
            // the generic evaluation-result string is used. A null bundle leaves the title
            // untouched.
            if (bundle.containsKey("race")) {
                Race race = (Race) bundle.getSerializable("race");
                title = race.getTitle();
            } else if (bundle.containsKey("finish_race")) {
                FinishRace finishRaceBundle = (FinishRace) bundle.getSerializable("finish_race");
                if (finishRaceBundle != null) {
                    title = finishRaceBundle.getTitle();
                }
            }

            if (title != null) {
                setTitleText(title);
            } else {
                setTitleText(getResources().getString(R.string.evaluation_result));
            }
        }
    }

    private void loadAbilityAnalysis(List<String> list) {
        sendRequest(new KnowledgePointsAction((ArrayList<String>) list), new RequestCallback<None>() {
            @Override
            public void onFail(RequestError error) {

            }

            @Override
            public void onSuccess(None none) {

            }
        });
    }

    private void bindViews() {
        tabGroup = (RadioGroup) findViewById(R.id.rg_header_tab);
        contentPager = (ViewPager) findViewById(R.id.vp_evaluation_content);
        notFinishLayout = (RelativeLayout) findViewById(R.id.rl_not_finish);
        raceFinishLayout = (LinearLayout) findViewById(R.id.ll_race_finish);
        timeText = (TextView) findViewById(R.id.tv_time);
        networkFailLayout = (RelativeLayout) findViewById(R.id.rl_network_connet_fail);
        loadingBar = (ProgressBarCircularIndeterminate) findViewById(R.id.pb_loading);
        loadFailLayout = (RelativeLayout) findViewById(R.id.rl_load_fail);
        // A click on the load-fail panel is handled in onClick as a retry.
        loadFailLayout.setOnClickListener(this);

        bannerAd = (AdView) findViewById(R.id.ad_bander);
        thirdAdBanner = (AdWebView) findViewById(R.id.third_ad_banner);

        headerBottomLine = findViewById(R.id.header_bottom_line);
        headerBottomLine.setVisibility(View.GONE);
    }

    final void startCountdown() {
        // The countdown digits use the font at assets/time.otf.
        final Typeface type = Typeface.createFromAsset(getAssets(), "time.otf");
        timeText.setTypeface(type);

        raceFinishLayout.setVisibility(View.GONE);
        notFinishLayout.setVisibility(View.VISIBLE);

        // Ticks once a second for countdownMillis, and advertisements start loading at the same
        // time.
        countDownTimer = new RaceCountDownTimer(countdownMillis, 1000);
        countDownTimer.start();
        loadStatistics();
    }

    private class RaceCountDownTimer extends CountDownTimer {
        private long remainingSeconds;

        public RaceCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Cancels the timer before it switches to the result panel.
            countDownTimer.cancel();
            showResult();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates. For example, 3725999 ms gives 3725 s, which shows as 01
            // : 02 : 05.
            remainingSeconds = millisUntilFinished / 1000;

            String time = String.format("%02d  :  %02d  :  %02d", remainingSeconds / 60 / 60, // 小时
                remainingSeconds / 60 % 60,        // 分钟
                remainingSeconds % 60);            // 秒
            timeText.setText(time);
        }
    }

    /**
     * If both keys are present, the finished race's id overwrites the race's id.
     */
    private void restoreRace(Bundle bundle) {
        race = (Race) bundle.getSerializable("race");
        finishRace = (FinishRace) bundle.getSerializable("finish_race");
        if (race != null) {
            raceId = race.getRaceId();
        }

        if (null != finishRace) {
            raceId = finishRace.getRaceId();
        }
    }

    /**
     * Runs each time showResult runs and sets a new adapter on the pager each time.
     */
    private void initTabs() {
        tabGroup.setOnCheckedChangeListener(this);
        adapter = new EvaluationPagerAdapter(getSupportFragmentManager());
        contentPager.setAdapter(adapter);
        contentPager.setOnPageChangeListener(this);

    }

    /**
     * Reached from the timer or straight after the state load.
     */
    final void showResult() {
        notFinishLayout.setVisibility(View.GONE);
        if (raceFinishLayout.getVisibility() == View.GONE) {
            raceFinishLayout.setVisibility(View.VISIBLE);
        }

        // Tabs and pager are wired only once the result is shown.
        initTabs();
    }

    private Race race;
    private FinishRace finishRace;

    private void loadUserRaceState() {
        // The course id comes from the module's user state. The response decides between the
        // countdown and the result panel.
        sendRequest(new FetchUserRaceState(AssistModule.INSTANCE.getUserState().getCourseId(), raceId), new RequestCallback<UserRaceState>() {
            @Override
            public void onFail(RequestError error) {
                error.getMessage();
                showLoadFailed();
            }

            @Override
            public void onSuccess(UserRaceState userRaceState) {
                loadingBar.hide();

                if (userRaceState != null) {
                    userRaceState.getStatus();
                    // Example: a timeout of 100000 and a server time of 90000 give 15000 ms, a 15
                    // s countdown. A timeout of 84000 gives -1000, so the result shows at once.
                    countdownMillis = userRaceState.getFormalStatTimeout() - serverTime + 5000;

                    // A value of exactly zero still goes through startCountdown.
                    if (countdownMillis >= 0) {
                        startCountdown();
                    } else {
                        showResult();
                    }
                } else {
                    // A null state is handled the same way as a failed request.
                    showLoadFailed();
                }
            }
        });
    }

    /**
     * Clears the network-fail panel and the result, leaving only the load-fail panel, which
     * retries on click.
     */
    final void showLoadFailed() {
        loadingBar.hide();
        networkFailLayout.setVisibility(View.GONE);
        raceFinishLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 获取广告资源
     */
    private void loadStatistics() {

        // On failure the error message is shown as a toast. A null advertisement does nothing.
        sendRequest(new FetchAdvertisement(statTypeA, statTypeB, limit, showFlag, adIndex), new RequestCallback<Advertisement>() {

            @Override
            public void onFail(RequestError error) {
                showToast(error.getMessage());
            }

            @Override
            public void onSuccess(Advertisement advertisement) {
                if (advertisement != null) {

                    // A non-empty list of the app's own ads gets a listener. An empty or null item
                    // list falls back to the third-party ad request.
                    if (advertisement.getItems() != null && advertisement.getItems().size() > 0) {
                        advertisement.setiLoadAdListener(new EvaluationResultAdListener(EvaluationResultActivity.this));

                    } else {
                        loadThirdAd();
                    }

                }
            }
        });
    }

    final void loadThirdAd() {
        // A failed request leaves the third-party banner unchanged.
        sendRequest(new AdResDealAction(), new RequestCallback<AdResDealResult>() {
            @Override
            public void onFail(RequestError error) {

            }

            @Override
            public void onSuccess(AdResDealResult adResDealResult) {
                // The banner becomes visible only when at least one display item comes back.
                if (adResDealResult != null && adResDealResult.getAdDisplayDataList() != null
                        && adResDealResult.getAdDisplayDataList().size() > 0) {
                    thirdAdBanner.setVisibility(View.VISIBLE);
                    thirdAdBanner.setAdData(adResDealResult, adIndex);

                    // Banner show and click events arrive in onListLoaded and onListChanged.
                    thirdAdBanner.setiThirdAdListener(EvaluationResultActivity.this);
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Tab ids map to pages 0 and 1, and onPageSelected maps back, which keeps tabs and pager
        // in step.
        if (R.id.rb_ability_analysys == i) {
            contentPager.setCurrentItem(0);
        } else if (R.id.rb_rank == i) {
            contentPager.setCurrentItem(1);
        }
    }

    @Override
    public void onClick(View view) {
        // On retry without a network, the network-fail panel replaces the load-fail panel.
        if (NetworkChecker.isNetworkAvailable((Context) this)) {
            loadFailLayout.setVisibility(View.GONE);
            loadUserRaceState();
        } else {
            showNetworkError();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        switch (i) {
        case 0:
            tabGroup.check(R.id.rb_ability_analysys);
            break;
        case 1:
            tabGroup.check(R.id.rb_rank);
            break;
        default:
            break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the race entries from the intent so afterCreate finds them again when the
        // activity is recreated.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("race")) {
            outState.putSerializable("race", extras.getSerializable("race"));
        }
        if (extras != null && extras.containsKey("finish_race")) {
            outState.putSerializable("finish_race", extras.getSerializable("finish_race"));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops any further onTick and onFinish calls once the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Returning with an error panel visible and a network available loads the race state again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if ((networkFailLayout != null && networkFailLayout.getVisibility() == View.VISIBLE)
                || (loadFailLayout != null && loadFailLayout.getVisibility() == View.VISIBLE)) {

            // Without a network the error panel stays as it is.
            if (NetworkChecker.isNetworkAvailable((Context) this)) {
                networkFailLayout.setVisibility(View.GONE);
                loadFailLayout.setVisibility(View.GONE);
                loadUserRaceState();
            }
        }
    }
}
