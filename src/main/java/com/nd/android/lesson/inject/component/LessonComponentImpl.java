package com.nd.android.lesson.inject.component;

import com.nd.android.lesson.service.CheckerHolder;
import com.nd.android.lesson.service.RedeemCodeChecker;
import com.nd.android.lesson.view.base.ActivityMembersInjector;
import com.nd.android.lesson.view.base.FragmentMembersInjector;
import com.nd.android.lesson.view.base.LsnBaseActivity;
import com.nd.android.lesson.view.base.LsnBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Component that fills the service members of the course shop's base activities and fragments.
 * Both injectors are built around the same provider, so every page shares one CheckerHolder.
 */
public final class LessonComponentImpl implements LessonComponent {

    private final MembersInjector<LsnBaseActivity> activityInjector;
    private final MembersInjector<LsnBaseFragment> fragmentInjector;

    public LessonComponentImpl() {
        // One CheckerHolder, around the redeem code checker, for every page.
        Provider<CheckerHolder> serviceProvider = ScopedProvider.create(new Factory<CheckerHolder>() {
            @Override
            public CheckerHolder get() {
                // Runs only on the first get, because ScopedProvider keeps the first result for as
                // long as this component lives.
                return new CheckerHolder(new RedeemCodeChecker());
            }
        });
        // MembersInjectors.noOp() is passed as the supertype injector and injects nothing, so only
        // what the activity injector sets from the provider is filled.
        activityInjector = ActivityMembersInjector.create(MembersInjectors.noOp(), serviceProvider);
        fragmentInjector = FragmentMembersInjector.create(MembersInjectors.noOp(), serviceProvider);
    }

    @Override
    public void inject(LsnBaseActivity activity) {
        // A page's injected members stay unset until this has run for it.
        activityInjector.injectMembers(activity);
    }

    @Override
    public void inject(LsnBaseFragment fragment) {
        fragmentInjector.injectMembers(fragment);
    }
}
