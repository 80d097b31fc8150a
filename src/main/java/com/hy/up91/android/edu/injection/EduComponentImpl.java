/*
 * Hand-assembled Dagger component. The builder supplies an AppModule, and initialize wraps each
 * service factory in a ScopedProvider. The resulting AppService provider goes to both the activity
 * and fragment member injectors. A ScopedProvider keeps its first result, so everything injected
 * through one component shares the same service instances. Instances can only be made through
 * builder().build(), since the constructor is private.
 */
package com.hy.up91.android.edu.injection;

import com.hy.up91.android.edu.provider.AppModule;
import com.hy.up91.android.edu.provider.AppServiceProvider;
import com.hy.up91.android.edu.provider.ConfigServiceProvider;
import com.hy.up91.android.edu.provider.LogServiceProvider;
import com.hy.up91.android.edu.provider.UserServiceProvider;
import com.hy.up91.android.edu.service.AppService;
import com.hy.up91.android.edu.view.base.ActivityMembersInjector;
import com.hy.up91.android.edu.view.base.EduBaseActivity;
import com.hy.up91.android.edu.view.base.EduBaseFragment;
import com.hy.up91.android.edu.view.base.FragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

public final class EduComponentImpl implements EduComponent {
    private MembersInjector<EduBaseActivity> activityInjector;
    private MembersInjector<EduBaseFragment> fragmentInjector;
    private javax.inject.Provider<AppService.UserService> serviceAProvider;
    private javax.inject.Provider<AppService.LogService> serviceBProvider;
    private javax.inject.Provider<AppService.ConfigService> serviceCProvider;
    private javax.inject.Provider<AppService> serviceProvider;

    private EduComponentImpl(EduComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static EduComponentBuilder builder() {
        return new EduComponentBuilder();
    }

    /**
     * The user, config and log providers are built first because AppServiceProvider.create takes
     * them as arguments; moving the AppService line above them would pass null providers.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final EduComponentBuilder builder) {

        this.serviceAProvider = dagger.internal.ScopedProvider.create(
                UserServiceProvider.create(builder.module));

        this.serviceCProvider = dagger.internal.ScopedProvider.create(
                ConfigServiceProvider.create(builder.module));

        this.serviceBProvider = dagger.internal.ScopedProvider.create(
                LogServiceProvider.create(builder.module));

        this.serviceProvider = dagger.internal.ScopedProvider.create(
                AppServiceProvider.create(builder.module, serviceAProvider, serviceCProvider, serviceBProvider));

        // Both injectors get the same scoped AppService provider, so activities and fragments see
        // one shared AppService instance.
        this.activityInjector =
                ActivityMembersInjector.create(MembersInjectors.noOp(), serviceProvider);

        this.fragmentInjector =
                FragmentMembersInjector.create(MembersInjectors.noOp(), serviceProvider);
    }

    @Override
    public void injectActivity(EduBaseActivity activity) {
        activityInjector.injectMembers(activity);

    }

    @Override
    public void injectFragment(EduBaseFragment fragment) {
        fragmentInjector.injectMembers(fragment);

    }

    public static final class EduComponentBuilder {
        private AppModule module;

        private EduComponentBuilder() {
        }

        public EduComponent build() {
            // Falls back to a new default AppModule when no module has been set, so initialize
            // never receives a null module.
            if (module == null) {
                this.module = new AppModule();
            }
            return new EduComponentImpl(this);
        }

    }
}
