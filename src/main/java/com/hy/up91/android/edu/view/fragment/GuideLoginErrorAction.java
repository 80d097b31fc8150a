/*
 * Error handler for the guide login chain: every Throwable, whatever its type or message, leads to
 * the same login-failed string shown through the guide fragment.
 */
package com.hy.up91.android.edu.view.fragment;

import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.nd.up91.p17.R;

import rx.functions.Action1;

// 登录出错！
class GuideLoginErrorAction implements Action1<Throwable> {

    // 引导界面
    final GuideFragment guideFragment;

    GuideLoginErrorAction(GuideFragment guideFragmentIn) {
        guideFragment = guideFragmentIn;
    }

    @Override
    public void call(Throwable throwable) {
        guideFragment.showMessage(AppContextHolder.getString(R.string.login_fail_please_try_agin));
    }
}
