/*
 * Background task for the splash screen that fetches auth info, using the app id and client from
 * Config, and stores it on the splash fragment; it returns nothing.
 */
package com.hy.up91.android.edu.view.fragment;

import com.hy.up91.android.edu.base.Config;
import com.nd.hy.android.auth.utils.AuthUtil;
import com.nd.hy.android.commons.util.SafeAsyncTask;

class SplashAuthCallable extends SafeAsyncTask<Void> {

    /**
     * 启动画面广告页
     */
    final SplashFragment splashFragment;

    SplashAuthCallable(SplashFragment splashFragmentIn) {
        splashFragment = splashFragmentIn;
    }

    @Override
    public Void call() throws Exception {
        // getActivity() is read on the task's thread and is null once the fragment is detached.
        splashFragment.authInfo = AuthUtil.getAuthInfo(splashFragment.getActivity(), Config.APP_ID, Config.APP_CLIENT);
        return null;
    }
}
