/*
 * Reports the contents of the log directory used by the appender registered as "FILE". It formats
 * that appender's file pattern, lists the parent directory, logs each regular file's name and size
 * and returns the array. It returns null when there is no such appender, the pattern is empty, or
 * the directory is empty or unreadable.
 */
package com.nd.hy.androd.cache.log.support;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.logger.core.LogManager;
import com.nd.hy.android.logger.core.appender.impl.FileDateSizeAppender;
import com.nd.hy.android.logger.core.util.FileNameUtils;

import java.io.File;

public class LogFileUtils {
    private static final String TAG = LogFileUtils.class.getSimpleName();


    /**
     * 列出目前所有的日志文件
     */
    public static File[] listLogFiles() {
//       1. 找到对应的FileDateSizeAppender
        FileDateSizeAppender fileDateSizeAppender = (FileDateSizeAppender) LogManager.getInstance().getAppender("FILE");

        if (fileDateSizeAppender == null) {
            return null;
        }
//       2. 找到日志文件目录
        String filePattern = fileDateSizeAppender.getFileName();
        if (TextUtils.isEmpty(filePattern)) {
            return null;
        }

        String fileName = FileNameUtils.format(filePattern);

        File directory = new File(fileName).getParentFile();

        File[] logFiles = directory.listFiles();

        if (logFiles == null || logFiles.length <= 0) {
            return null;
        }

        // 3. 获取每个日志文件的大小和名称

        for (File logFile : logFiles) {
            if (logFile.isFile()) {
                // Integer division by 1000; for example, 2500 bytes prints as 2kb.
                Log.i(TAG, "fileName = " + logFile.getName() + "---fileSize = " + logFile.length() / 1000 + "kb");
            }
        }
        // The array holds every entry, subdirectories included, although only files were logged.
        return logFiles;

    }


}
