/*
 * Resolves a storage root path: the external storage directory when it is mounted, otherwise the
 * path reported by StorageUtil, or null when neither gives one.
 */
package com.hy.up91.android.edu.startup;

import android.os.Environment;

import com.nd.hy.android.hermes.assist.util.StorageInfo;
import com.nd.hy.android.hermes.assist.util.StorageUtil;

public class SdCardPath {
    private static String noSdCardTip = "您的手机中sd卡不存在";


    public static String getStoragePath() {
        String localPath = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            localPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();

        } else {
            // Fallback for every state other than MEDIA_MOUNTED, such as read-only or removed; a
            // null info or an empty path leaves the result null.
            StorageInfo storages = StorageUtil.getInstance().getStorageInfo();
            if (storages != null) {
                String x = storages.getPath();
                if (x != null && x.length() > 0) {
                    localPath = x;
                }
            }
        }
        return localPath;
    }
}
