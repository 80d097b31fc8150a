/*
 * Fills the injected members of an LsnBaseFragment. The RxBaseFragment injector runs first for the
 * inherited members, then the package-level service field is set from the provider.
 */
package com.nd.android.lesson.view.base;

import com.nd.android.lesson.service.CheckerHolder;
import com.nd.hy.android.hermes.assist.view.base.RxBaseFragment;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FragmentMembersInjector implements MembersInjector<LsnBaseFragment> {
    private final MembersInjector<RxBaseFragment> fragmentInjector;
    private final Provider<CheckerHolder> serviceProvider;

    public FragmentMembersInjector(MembersInjector<RxBaseFragment> fragmentInjector,
        Provider<CheckerHolder> serviceProvider) {
        assert fragmentInjector != null;
        this.fragmentInjector = fragmentInjector;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public void injectMembers(LsnBaseFragment instance) {
        // A null fragment throws at once; the constructor's asserts check only when assertions are
        // enabled.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        fragmentInjector.injectMembers(instance);
        // The provider is asked again on every injection, so each fragment gets whatever the
        // provider returns at that moment.
        instance.service = serviceProvider.get();
    }

    public static MembersInjector<LsnBaseFragment> create(MembersInjector<RxBaseFragment> fragmentInjector,
        Provider<CheckerHolder> serviceProvider) {
        return new FragmentMembersInjector(fragmentInjector, serviceProvider);
    }
}
