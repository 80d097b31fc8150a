package com.nd.hy.android.download.core.constant;

/**
 * The download root, null until DownloadManager.init sets it.
 */
public class Constants {
    public static String DL_ROOT_PATH;
}
