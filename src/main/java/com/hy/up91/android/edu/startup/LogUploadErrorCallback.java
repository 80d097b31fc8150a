/*
 * Error handler for the log collection chain: it ignores the throwable and only clears
 * LogUploader.uploading so upload can run again.
 */
package com.hy.up91.android.edu.startup;

final class LogUploadErrorCallback implements rx.functions.Action1<Throwable> {
    public void onError(Throwable throwable) {
        LogUploader.uploading = false;
    }

    @Override
    public void call(Throwable throwable) {
        onError(throwable);
    }
}
