/*
 * Dagger factory that asks AppModule for the ConfigService on each get call; EduComponentImpl
 * wraps it in a ScopedProvider, which keeps only the first result.
 */
package com.hy.up91.android.edu.provider;

import com.hy.up91.android.edu.service.AppService;

public final class ConfigServiceProvider implements dagger.internal.Factory<AppService.ConfigService> {

    private final AppModule module;

    public ConfigServiceProvider(AppModule module) {
        assert module != null;
        this.module = module;
    }

    public static dagger.internal.Factory<AppService.ConfigService> create(AppModule module) {
        return new ConfigServiceProvider(module);
    }


    @Override
    public AppService.ConfigService get() {
        return provideConfigService();
    }

    /**
     * A null from AppModule.provideConfigService becomes a NullPointerException here, so a bad
     * module fails at injection time instead of leaving a null field.
     */
    public AppService.ConfigService provideConfigService() {
        AppService.ConfigService configService = module.provideConfigService();
        if (configService == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return configService;
    }
}
