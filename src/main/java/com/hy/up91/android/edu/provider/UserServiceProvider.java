/*
 * A factory for the user service that delegates to AppModule on each get.
 */
package com.hy.up91.android.edu.provider;

import com.hy.up91.android.edu.service.AppService;

public final class UserServiceProvider implements dagger.internal.Factory<AppService.UserService> {

    private final AppModule module;

    public UserServiceProvider(AppModule module) {
        this.module = module;
    }

    public static dagger.internal.Factory<AppService.UserService> create(AppModule module) {
        return new UserServiceProvider(module);
    }

    @Override
    public AppService.UserService get() {
        AppService.UserService userService = module.provideUserService();
        // A null from the module is refused with NullPointerException, so callers never receive
        // null.
        if (userService == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return userService;
    }
}
