/*
 * Stand-in for Bugly's upgrade SDK entry class (its upgrade library for this support-library build
 * is not served): the texts of its download notifications, which a host may replace.
 */
package com.tencent.bugly.beta;

public class Beta {

    public static String strNotificationDownloading = "正在下载";
    public static String strNotificationClickToView = "点击查看";
    public static String strNotificationClickToInstall = "点击安装";
    public static String strNotificationClickToRetry = "点击重试";
    public static String strNotificationDownloadSucc = "下载完成";
    public static String strNotificationDownloadError = "下载失败";
    public static String strNotificationHaveNewVersion = "有新版本";
}
