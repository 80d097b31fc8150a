package com.hy.up91.android.edu.startup;

import java.io.File;

/**
 * A zipped log the server did not take: it stays for the next run, and the run ends with the
 * last one.
 */
final class UploadFileErrorCallback implements rx.functions.Action1<Throwable> {
    final File file;

    UploadFileErrorCallback(File file) {
        this.file = file;
    }

    @Override
    public void call(Throwable throwable) {
        LogUploader.zipFiles.remove(file);
        if (LogUploader.zipFiles.isEmpty()) {
            LogUploader.uploading = false;
        }
    }
}
