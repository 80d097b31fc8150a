/*
 * Receives the collected log array on the main thread and gathers qualifying zip archives into the
 * shared LogUploader.zipFiles list. It then starts one upload per archive. When nothing qualifies,
 * it shows a toast and clears LogUploader.uploading so a later upload can start.
 */
package com.hy.up91.android.edu.startup;

import com.nd.hy.androd.cache.log.support.LogFileUtils;

import java.io.File;
import java.util.ArrayList;

final class LogUploadCallback implements rx.functions.Action1<File[]> {
    final String user_pk;

    LogUploadCallback(String user_pk) {
        this.user_pk = user_pk;
    }

    public void onFilesLoaded(File[] files) {
        if (files == null) {
            LogUploader.showToast("没有要上传的日志文件");
            LogUploader.uploading = false;
            return;
        }
        // Lists the log directory again rather than reading the passed array. Only .zip files of
        // at most 3,145,728 bytes (3 MB) are kept, so a 4 MB zip is skipped.
        for (File file : LogFileUtils.listLogFiles()) {
            if (file.getName().endsWith(".zip") && file.length() <= 3145728L) {
                if (LogUploader.zipFiles == null) {
                    LogUploader.zipFiles = new ArrayList<File>();
                }
                LogUploader.zipFiles.add(file);
            }
        }
        if (LogUploader.zipFiles != null && LogUploader.zipFiles.size() > 0) {
            rx.Observable.from(LogUploader.zipFiles).subscribe(new LogZipUploadCallback(this));
        } else {
            LogUploader.showToast("没有要上传的日志文件");
            LogUploader.uploading = false;
        }
    }

    @Override
    public void call(File[] files) {
        onFilesLoaded(files);
    }
}
