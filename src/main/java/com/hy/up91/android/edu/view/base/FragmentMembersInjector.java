/*
 * Fills the fields of an EduBaseFragment as a Dagger MembersInjector. It first runs the injector
 * given for the RxBaseFragment base type, then stores an AppService taken from the provider in the
 * fragment's package-private field.
 */
package com.hy.up91.android.edu.view.base;

import com.hy.up91.android.edu.service.AppService;
import com.nd.hy.android.hermes.assist.view.base.RxBaseFragment;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FragmentMembersInjector implements MembersInjector<EduBaseFragment> {
    private final MembersInjector<RxBaseFragment> fragmentInjector;
    private final Provider<AppService> serviceProvider;

    public FragmentMembersInjector(MembersInjector<RxBaseFragment> fragmentInjector, Provider<AppService> serviceProvider) {
        this.fragmentInjector = fragmentInjector;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public void injectMembers(EduBaseFragment instance) {
        // A null instance fails here with this message, before either injector is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-type members are filled first, then this subclass's own field.
        fragmentInjector.injectMembers(instance);
        // Each call asks the provider again, so whether fragments share one AppService depends on
        // how the provider is bound.
        instance.service = serviceProvider.get();
    }

    public static MembersInjector<EduBaseFragment> create(MembersInjector<RxBaseFragment> fragmentInjector,
                                                          Provider<AppService> serviceProvider) {
        return new FragmentMembersInjector(fragmentInjector, serviceProvider);
    }
}
