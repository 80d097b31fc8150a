/*
 * Builds the app's services. Each provide method for the three service interfaces returns a new
 * anonymous implementation per call, and provideAppService bundles the three it is handed into one
 * AppService.
 */
package com.hy.up91.android.edu.provider;

import com.hy.up91.android.edu.service.AppService;

/**
 * Makes the app's services for the component.
 */
public class AppModule {

    public AppService.UserService provideUserService() {
        return new AppService.UserService() {
        };
    }

    public AppService.ConfigService provideConfigService() {
        return new AppService.ConfigService() {
        };
    }

    public AppService.LogService provideLogService() {
        return new AppService.LogService() {
        };
    }

    public AppService provideAppService(AppService.UserService userService, AppService.ConfigService configService,
                                        AppService.LogService logService) {
        return new AppService(userService, configService, logService);
    }
}
