package com.nd.hy.android.logger.core.util;

import com.nd.hy.android.logger.core.LogManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File name patterns of the appenders: "{date}" is today as yyyyMMdd, and a relative path lies in
 * the app's files folder.
 */
public final class FileNameUtils {

    private FileNameUtils() {
    }

    public static String format(String pattern) {
        String name = pattern.replace("{date}", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        File file = new File(name);
        return file.isAbsolute() ? name : new File(LogManager.getInstance().getContext().getFilesDir(), name).getPath();
    }
}
