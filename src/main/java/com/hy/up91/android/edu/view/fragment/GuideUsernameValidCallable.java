/*
 * Deferred source for the guide login chain: each call asks AuthProvider whether the device id is
 * a valid username and wraps the answer in a single-item Observable.
 */
package com.hy.up91.android.edu.view.fragment;

import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.nd.hy.android.hermes.assist.util.DeviceUtil;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;

import rx.Observable;
import rx.functions.Func0;

class GuideUsernameValidCallable implements Func0<Observable<String>> {

    final GuideFragment guideFragment;

    GuideUsernameValidCallable(GuideFragment guideFragmentIn) {
        guideFragment = guideFragmentIn;
    }

    @Override
    public Observable<String> call() {
        // The check runs when call() runs, not when this object is built, so each subscription
        // asks again.
        return Observable.just(AuthProvider.INSTANCE.usernameValid(DeviceUtil.getDeviceId(AppContextHolder.getContext())));
    }
}
