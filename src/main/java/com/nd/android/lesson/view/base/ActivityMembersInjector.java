/*
 * Fills the injected members of an LsnBaseActivity. The RxBaseActivity injector runs first for the
 * inherited members, then the package-level service field is set from the provider.
 */
package com.nd.android.lesson.view.base;

import com.nd.android.lesson.service.CheckerHolder;
import com.nd.hy.android.hermes.assist.view.base.RxBaseActivity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ActivityMembersInjector implements MembersInjector<LsnBaseActivity> {
    private final MembersInjector<RxBaseActivity> activityInjector;
    private final Provider<CheckerHolder> serviceProvider;

    public ActivityMembersInjector(MembersInjector<RxBaseActivity> activityInjector,
        Provider<CheckerHolder> serviceProvider) {
        assert activityInjector != null;
        this.activityInjector = activityInjector;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public void injectMembers(LsnBaseActivity instance) {
        // A null activity throws at once; the constructor's asserts check only when assertions are
        // enabled.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        activityInjector.injectMembers(instance);
        // The provider is asked again on every injection, so each activity gets whatever the
        // provider returns at that moment.
        instance.service = serviceProvider.get();
    }

    public static MembersInjector<LsnBaseActivity> create(MembersInjector<RxBaseActivity> activityInjector,
        Provider<CheckerHolder> serviceProvider) {
        return new ActivityMembersInjector(activityInjector, serviceProvider);
    }
}
