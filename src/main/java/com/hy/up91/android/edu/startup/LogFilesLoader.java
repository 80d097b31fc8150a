/*
 * Factory for Observable.defer: each subscription runs LogUploader.collectLogFiles and emits its
 * array, which may be null.
 */
package com.hy.up91.android.edu.startup;

import java.io.File;

final class LogFilesLoader implements rx.functions.Func0<rx.Observable<File[]>> {
    public rx.Observable<File[]> loadFiles() {
        return rx.Observable.just(LogUploader.collectLogFiles());
    }

    @Override
    public rx.Observable<File[]> call() {
        return loadFiles();
    }
}
