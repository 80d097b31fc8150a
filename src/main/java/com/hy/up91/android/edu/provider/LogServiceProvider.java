/*
 * Dagger factory that asks AppModule for the LogService on each get call; EduComponentImpl wraps
 * it in a ScopedProvider, which keeps the first result.
 */
package com.hy.up91.android.edu.provider;

import com.hy.up91.android.edu.service.AppService;

public final class LogServiceProvider implements dagger.internal.Factory<AppService.LogService> {

    private final AppModule module;

    public LogServiceProvider(AppModule module) {
        assert module != null;
        this.module = module;
    }

    public static dagger.internal.Factory<AppService.LogService> create(AppModule module) {
        return new LogServiceProvider(module);
    }


    @Override
    public AppService.LogService get() {
        return provideLogService();
    }

    /**
     * A null from AppModule.provideLogService is turned into a NullPointerException, so the
     * failure shows at injection rather than at first use.
     */
    public AppService.LogService provideLogService() {
        AppService.LogService logService = module.provideLogService();
        if (logService == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return logService;
    }
}
