/*
 * A factory for AppService that asks its three providers for the parts and lets the module
 * assemble them.
 */
package com.hy.up91.android.edu.provider;

import com.hy.up91.android.edu.service.AppService;

import javax.inject.Provider;

public final class AppServiceProvider implements dagger.internal.Factory<AppService> {

    /**
     * The module does the building; each provider supplies one part.
     */
    private final AppModule module;
    private final Provider<AppService.UserService> userProvider;
    private final Provider<AppService.ConfigService> configProvider;
    private final Provider<AppService.LogService> logProvider;

    public AppServiceProvider(AppModule module, Provider<AppService.UserService> userProvider,
                              Provider<AppService.ConfigService> configProvider,
                              Provider<AppService.LogService> logProvider) {
        this.module = module;
        this.userProvider = userProvider;
        this.configProvider = configProvider;
        this.logProvider = logProvider;
    }

    /**
     * Same as the constructor; the providers are stored, not called, until get.
     */
    public static dagger.internal.Factory<AppService> create(AppModule module, Provider<AppService.UserService> userProvider,
                                                             Provider<AppService.ConfigService> configProvider,
                                                             Provider<AppService.LogService> logProvider) {
        return new AppServiceProvider(module, userProvider, configProvider, logProvider);
    }

    @Override
    public AppService get() {
        // Nothing is cached: each call pulls every part from its provider again and builds a new
        // AppService.
        return module.provideAppService(userProvider.get(), configProvider.get(), logProvider.get());
    }
}
