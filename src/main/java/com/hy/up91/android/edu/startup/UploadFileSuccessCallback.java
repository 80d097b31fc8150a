package com.hy.up91.android.edu.startup;

import com.hy.up91.android.edu.base.BaseEntry;

import java.io.File;

/**
 * A zipped log the server took: it is deleted, and the run ends with the last one.
 */
final class UploadFileSuccessCallback implements rx.functions.Action1<BaseEntry<Object>> {
    final File file;

    UploadFileSuccessCallback(File file) {
        this.file = file;
    }

    @Override
    public void call(BaseEntry<Object> result) {
        file.delete();
        LogUploader.zipFiles.remove(file);
        if (LogUploader.zipFiles.isEmpty()) {
            LogUploader.uploading = false;
        }
    }
}
