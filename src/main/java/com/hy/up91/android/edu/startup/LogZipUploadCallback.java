/*
 * Uploads each zip emitted from LogUploader.zipFiles, passing the parent callback's user id and
 * the first ten characters of the file name as the timestamp.
 */
package com.hy.up91.android.edu.startup;

import java.io.File;

class LogZipUploadCallback implements rx.functions.Action1<File> {
    final LogUploadCallback parent;

    LogZipUploadCallback(LogUploadCallback parent) {
        this.parent = parent;
    }

    public void uploadZipFile(File file) {
        String name = file.getName();
        // A name shorter than ten characters makes substring throw
        // StringIndexOutOfBoundsException.
        name = name.substring(0, 10);
        LogUploader.uploadFile(parent.user_pk, name, file);
    }

    @Override
    public void call(File file) {
        uploadZipFile(file);
    }
}
