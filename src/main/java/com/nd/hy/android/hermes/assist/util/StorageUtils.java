package com.nd.hy.android.hermes.assist.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Sizes of the device's storage, and their text.
 */
public class StorageUtils {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * 1536 gives "1.5 KB"; sizes under 1 KB are whole bytes.
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, UNITS[unit]);
    }

    /**
     * Bytes of the storage holding the path; 0 when the path can't be read.
     */
    public static long getTotalSize(String path) {
        try {
            return new StatFs(path).getTotalBytes();
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    /**
     * Free bytes the app may use on the storage holding the path; 0 when it can't be read.
     */
    public static long getAvailableSize(String path) {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    public static String getTotalSizeText(String path) {
        return formatSize(getTotalSize(path));
    }

    /**
     * The phone's own storage first, then the external storage when it is mounted.
     */
    public static List<String> getMountedStoragePaths(Context context) {
        List<String> paths = new ArrayList<String>();
        paths.add(Environment.getDataDirectory().getAbsolutePath());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        return paths;
    }
}
