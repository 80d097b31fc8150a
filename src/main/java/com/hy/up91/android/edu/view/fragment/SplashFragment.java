/*
 * The launch page shows a countdown, starts SplashAuthCallable in the background, and runs a
 * RecordTimer with SplashCountDownListener. A tap on the counter goes on at once through
 * jumpToNextPage. jumpToNextPage opens the guide until the guide flag is set, and the main screen
 * after that.
 */
package com.hy.up91.android.edu.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hy.up91.android.edu.startup.RecordTimer;
import com.hy.up91.android.edu.view.activity.GuideActivity;
import com.hy.up91.android.edu.view.activity.MainActivity;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.up91.p17.R;

/**
 * The launch page: checks the stored session in the background while it counts down, then goes
 * to the guide on the first run, or to the main screen.
 */
public class SplashFragment extends AssistFragment implements View.OnClickListener {

    /** The guide has been through once on this device. */
    static final String GUIDE_SHOWN = "guide_shown";

    String authInfo;
    /**
     * Both the shown text and the timer length come from this value.
     */
    int countDownSeconds = 3;
    /**
     * Set on the first jump, so a tap racing with the timer opens only one page.
     */
    boolean isJumped;
    TextView mTvSpAdTime;
    private RecordTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_splash;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mTvSpAdTime = (TextView) getView().findViewById(R.id.tv_sp_ad_time);
        mTvSpAdTime.setText(String.format(getString(R.string.splash_count_down_time), String.valueOf(countDownSeconds)));
        mTvSpAdTime.setOnClickListener(this);
        new SplashAuthCallable(this).execute();
        timer = new RecordTimer();
        timer.setMode(0);
        // 3 seconds gives 3000 ms.
        timer.setElapsedMillis(countDownSeconds * 1000L);
        timer.setListener(new SplashCountDownListener(this));
        timer.startTicking();
    }

    @Override
    public void onClick(View v) {
        jumpToNextPage();
    }

    @Override
    public void onDestroyView() {
        if (timer != null) {
            // The timer is stopped when the view goes, so it stops ticking once the page is gone.
            timer.stopTicking();
        }
        super.onDestroyView();
    }

    void jumpToNextPage() {
        if (isJumped) {
            return;
        }
        isJumped = true;
        timer.stopTicking();
        // The preferences file and the key are both GUIDE_SHOWN. If the flag was never written it
        // reads false, and the guide opens.
        boolean guideShown = getActivity().getSharedPreferences(GUIDE_SHOWN, Context.MODE_PRIVATE)
                .getBoolean(GUIDE_SHOWN, false);
        launchActivity(guideShown ? MainActivity.class : GuideActivity.class, null, true);
    }
}
