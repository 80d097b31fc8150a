/*
 * Offers static checks on external storage: whether it is mounted writable, how many bytes are
 * free on it, and how many bytes a file or directory tree takes.
 */
package com.nd.hy.android.download.core.util;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {

    /**
     * Check is ExternalStorageMounted
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 判断外部储存可用
     */
    public static boolean isExternalStorageMountedCheck() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 判断外部储存可写: MEDIA_MOUNTED is the read/write state (a read-only card reports
     * MEDIA_MOUNTED_READ_ONLY).
     */
    public static boolean isSdCardWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Free bytes are available blocks times block size. Before API 18 the int block count is cast
     * to long first, since for example 1,000,000 blocks of 4096 bytes give 4,096,000,000, beyond
     * the int maximum. Any RuntimeException from StatFs yields 0.
     */
    public static long getAvailableExternalStorageSize() {
        String dir = Environment.getExternalStorageDirectory().toString();
        long availableSize = 0;
        try {
            StatFs fs = new StatFs(dir);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                availableSize = fs.getAvailableBlocksLong() * fs.getBlockSizeLong();
            } else {
                availableSize = (long) fs.getAvailableBlocks() * fs.getBlockSize();
            }
        } catch (RuntimeException e) {
            availableSize = 0;
        }
        return availableSize;
    }

    /**
     * Adds up file lengths recursively. A missing path gives 0, and directories contribute only
     * their contents.
     */
    public static long getFileSize(File file) {
        long size = 0;
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                // listFiles() returns null when the directory cannot be read
                if (children != null) {
                    for (File f : children) {
                        size += getFileSize(f);
                    }
                }
            } else {
                size = file.length();
            }
        }
        return size;
    }

}
