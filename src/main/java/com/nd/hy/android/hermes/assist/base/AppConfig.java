/*
 * Static holder for the base URL, app version, channel and secret; configure sets all four at
 * once, and each one stays null until it runs.
 */
package com.nd.hy.android.hermes.assist.base;

/**
 * 软件配置
 *
 */
public class AppConfig {

    public static String appVersion;
    public static String baseUrl;
    public static String channel;
    public static String secret;

    public static void configure(String baseUrl, String appVersion, String channel, String
            secret) {
        AppConfig.appVersion = appVersion;
        AppConfig.baseUrl = baseUrl;
        AppConfig.channel = channel;
        AppConfig.secret = secret;
    }

}
