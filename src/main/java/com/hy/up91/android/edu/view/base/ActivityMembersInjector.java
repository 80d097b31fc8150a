/*
 * Fills the fields of an EduBaseActivity as a Dagger MembersInjector. It first runs the injector
 * given for the RxBaseActivity base type, then stores an AppService taken from the provider in the
 * activity's package-private field.
 */
package com.hy.up91.android.edu.view.base;

import com.hy.up91.android.edu.service.AppService;
import com.nd.hy.android.hermes.assist.view.base.RxBaseActivity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ActivityMembersInjector implements MembersInjector<EduBaseActivity> {
    private final MembersInjector<RxBaseActivity> activityInjector;
    private final Provider<AppService> serviceProvider;

    public ActivityMembersInjector(MembersInjector<RxBaseActivity> activityInjector, Provider<AppService> serviceProvider) {
        this.activityInjector = activityInjector;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public void injectMembers(EduBaseActivity instance) {
        // A null instance fails here with this message, before either injector is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-type members are filled first, then this subclass's own field.
        activityInjector.injectMembers(instance);
        // Each call asks the provider again, so whether activities share one AppService depends on
        // how the provider is bound.
        instance.service = serviceProvider.get();
    }

    public static MembersInjector<EduBaseActivity> create(MembersInjector<RxBaseActivity> activityInjector,
                                                          Provider<AppService> serviceProvider) {
        return new ActivityMembersInjector(activityInjector, serviceProvider);
    }
}
