/*
 * Receives the result of the username check during the guide flow and picks how to continue. A
 * null name enters the app and marks the name unavailable; otherwise a logged-in user logs in as
 * tourist and anyone else logs in directly.
 */
package com.hy.up91.android.edu.view.fragment;

import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.hy.up91.android.edu.service.model.LoginSolutionType;

import rx.functions.Action1;

// 引导页登录回调
class GuideLoginAction implements Action1<String> {

    // 引导界面
    final GuideFragment guideFragment;

    GuideLoginAction(GuideFragment guideFragmentIn) {
        guideFragment = guideFragmentIn;
    }

    @Override
    public void call(String s) {
        if (s == null) {
            guideFragment.enterApp(null);
            // Set after enterApp(null) returns, so code run inside enterApp still sees the old
            // value.
            guideFragment.usernameUnavailable = true;
        } else if (AuthProvider.INSTANCE.isUserLogin()) {
            guideFragment.loginWith(LoginSolutionType.TOURIST);
        } else {
            guideFragment.loginDirectly(null);
        }
    }
}
