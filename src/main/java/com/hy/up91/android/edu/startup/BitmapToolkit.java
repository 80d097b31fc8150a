/*
 * Image and storage helpers: fixed directory paths under the external storage root, EXIF
 * orientation reading, rotation, and bitmap saving. readOrientation yields 0, 90, 180 or 270
 * degrees, which rotate takes as its angle. saveBitmapToDir refuses to write when storage is low,
 * creates the directory and delegates to saveBitmap. saveBitmap writes JPEG through
 * saveBitmapWithFormat.
 */
package com.hy.up91.android.edu.startup;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.StatFs;

import com.nd.hy.android.commons.util.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapToolkit {
    /**
     * 定位缓存文件时，用作存储根目录
     */
    private static final String storageRoot = Environment.getExternalStorageDirectory().getPath() +
            "/MoMoShow/";

    /**
     * Each path ends with a slash so a file name can be appended directly; all are fixed when the
     * class loads, from the storage directory reported at that moment.
     */
    public static final String photoDir = storageRoot + "photo/";
    public static final String showImageDir = storageRoot + "show/image/";
    public static final String showAudioDir = storageRoot + "show/audio/";
    public static final String showVideoDir = storageRoot + "show/video/";
    public static final String avatarDir = storageRoot + "avatar/130/";
    public static final String imPictureDir = storageRoot + "im/picture/";
    public static final String imAudioDir = storageRoot + "im/audio/";
    public static final String imMapDir = storageRoot + "im/map/";

    // 获得picture丢失的角度信息
    public static int readOrientation(String filepath) {
        // A failed EXIF read leaves orientation at 0, and the default branch maps every other tag
        // value to 0, so the result is always 0, 90, 180 or 270.
        int orientation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filepath);
            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        } catch (Exception e) {
        }

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                orientation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                orientation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                orientation = 270;
                break;
            default:
                orientation = 0;
                break;
        }
        return orientation;
    }

    // 应用exif相关的方向
    public static Bitmap rotate(Bitmap bm, final int orientationDegree) {

        // Zero hands back the same bitmap. Otherwise the source is recycled once the rotated copy
        // exists, so callers must keep only the returned bitmap; a 400x300 bitmap rotated by 90
        // comes back 300x400. If createBitmap runs out of memory, the original bitmap is returned
        // unrecycled.
        if (orientationDegree == 0) {
            return bm;
        }
        Matrix m = new Matrix();
        m.postRotate(orientationDegree);
        try {
            Bitmap bm1 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
            try {
                bm.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
            bm = bm1;
        } catch (OutOfMemoryError ex) {
        }
        return bm;
    }

    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

    }

    public static boolean saveBitmap(File f, Bitmap bitmap) {
        return saveBitmapWithFormat(f, bitmap, Bitmap.CompressFormat.JPEG);
    }

    public static boolean saveBitmapWithFormat(File file, Bitmap bitmap, Bitmap.CompressFormat compressFormat) {
        boolean ret = false;
        // A null bitmap returns false before the file is opened; a recycled bitmap still opens,
        // and so truncates, the file but returns false.
        if (bitmap == null)
            return ret;
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file), 8192);
            if (!bitmap.isRecycled()) {
                // Quality is 80 through an 8192-byte buffer; ret is set once compress has run,
                // whatever compress itself returns.
                bitmap.compress(compressFormat, 80, bos);
                ret = true;
            }
        } catch (Exception e) {
            Logger.error("BitmapToolkit", "saveBitmap" + e.toString());
        } finally {
            // flush sits in a try with close in its finally, so the stream is closed even if
            // flushing fails; an IOException from either is only printed.
            try {
                if (bos != null) {
                    try {
                        bos.flush();
                    } finally {
                        bos.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }


    public static boolean saveBitmapToDir(String dir, String fileName, Bitmap bitmap) {
        boolean ret = false;

        // isLowStorage also reports true when no card is mounted, because availableSpace then
        // gives 0, so the save returns false before any directory is created.
        if (bitmap == null || isLowStorage()) {
            return ret;
        }

        File file = new File(dir);
        if (!file.exists()) {
            // If the directory cannot be created, the FileOutputStream in saveBitmapWithFormat
            // throws, and its catch turns that into a false result.
            file.mkdirs();
        }
        file = new File(file, fileName);

        ret = saveBitmap(file, bitmap);
        return ret;
    }

    /**
     * Get SD card available space
     */
    public static long availableSpace() {
        // An unmounted card reports 0 bytes. Otherwise free space is available blocks times block
        // size, both long: 1000 blocks of 4096 bytes give 4,096,000.
        if (!isSdCardMounted()) {
            return 0;
        }
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        @SuppressWarnings("deprecation")
        long blockSize = stat.getBlockSize();
        @SuppressWarnings("deprecation")
        long availableBlocks = stat.getAvailableBlocks();

        return availableBlocks * blockSize;

    }

    /**
     * free bytes below which storage counts as low
     */
    private static final long LIMIT_SPACE = 1024 * 1024;

    /**
     * Check whether the storage is low
     */
    public static boolean isLowStorage() {
        boolean ret = false;
        long available = availableSpace();
        // Only strictly fewer than 1,048,576 free bytes counts as low; exactly 1,048,576 does not.
        if (available < LIMIT_SPACE) {
            ret = true;
        }
        return ret;
    }
}
