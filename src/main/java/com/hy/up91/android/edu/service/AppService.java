package com.hy.up91.android.edu.service;

/**
 * The services the app's pages get injected: the user's, the configuration's and the log's.
 */
public class AppService {

    public interface UserService {
    }

    public interface LogService {
    }

    public interface ConfigService {
    }

    private final UserService userService;
    private final ConfigService configService;
    private final LogService logService;

    public AppService(UserService userService, ConfigService configService, LogService logService) {
        this.userService = userService;
        this.configService = configService;
        this.logService = logService;
    }
}
