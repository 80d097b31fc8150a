package com.hy.up91.android.edu.startup;

import java.io.File;

final class LogFilesLoader implements rx.b.e<rx.a_2<File[]>> {
    /**
     * Each call collects, zips and deletes the log files again.
     */
    public rx.a_2<File[]> loadFiles() {
        return rx.a_2.a(LogUploader.collectLogFiles());
    }

    @Override
    public rx.a_2<File[]> call() {
        return loadFiles();
    }
}
