/*
 * Maps each run platform to the path of its API configuration file, with TEST and RELEASE naming
 * different JSON files under config/.
 */
package com.hy.up91.android.edu.base;

/**
 * 运行平台
 */
public enum Platform {
    TEST("config/app_test.json"),
    RELEASE("config/app.json");

    private String apiConfig;

    private Platform(String apiConfig) {
        this.apiConfig = apiConfig;
    }

    public String getApiConfig() {
        return apiConfig;
    }
}
