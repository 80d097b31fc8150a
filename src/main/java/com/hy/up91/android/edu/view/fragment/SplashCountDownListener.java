/*
 * Countdown callback for the splash ad. Each tick shows the remaining seconds and decrements
 * countDownSeconds. When the count is 1, it jumps to the next page unless a jump has already
 * happened.
 */
package com.hy.up91.android.edu.view.fragment;

import com.hy.up91.android.edu.view.listener.CountDownListener;
import com.nd.up91.p17.R;

class SplashCountDownListener implements CountDownListener {

    /**
     * 闪屏广告
     */
    final SplashFragment splashFragment;

    SplashCountDownListener(SplashFragment splashFragmentIn) {
        splashFragment = splashFragmentIn;
    }


    @Override
    public void onTick(String tick) {
        if (splashFragment.countDownSeconds == 1 && !splashFragment.isJumped) {
            splashFragment.jumpToNextPage();
        }
        // The post-decrement shows the current value and then lowers it: starting from 3, the
        // ticks show 3, 2, 1, and the jump fires on the tick that shows 1.
        splashFragment.mTvSpAdTime.setText(String.format(splashFragment.getString(R.string.splash_count_down_time), String.valueOf(splashFragment.countDownSeconds--)));
    }

    @Override
    public void onFinish() {

    }
}
