/*
 * Static log upload coordinator. upload returns early while a run is flagged, clears the shared
 * lists, then collects and zips logs on the computation scheduler. Results are delivered on the
 * main thread to LogUploadCallback, which sends each zip through uploadFile. The flag and lists
 * are package-static state written by the callback classes.
 */
package com.hy.up91.android.edu.startup;

import android.widget.Toast;

import com.hy.up91.android.edu.service.api.AppClient;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.nd.hy.androd.cache.log.upload.LogFileUploader;
import com.nd.hy.androd.cache.log.support.LogFileUtils;

import java.io.File;
import java.util.List;

import retrofit.mime.TypedFile;

public class LogUploader {
    /**
     * Set before the chain starts and cleared by the callbacks on empty results or collection
     * errors; while it is true, further upload calls return at once.
     */
    static boolean uploading = false;
    static List<File> pendingFiles;
    static List<File> logFiles;
    static List<File> zipFiles;

    public static void upload() {
        if (uploading) {
            return;
        }
        reset();
        // The user id is read on the calling thread before scheduling; LogUploadCallback carries
        // it to each file upload.
        final String user_pk = AssistModule.INSTANCE.getUserState().getUserId();
        uploading = true;
        rx.Observable.defer(new LogFilesLoader()).subscribeOn(rx.schedulers.Schedulers.computation()).observeOn(
                rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io()).subscribe(new LogUploadCallback(user_pk), new
                LogUploadErrorCallback());
    }

    public static void reset() {
        if (pendingFiles != null) {
            pendingFiles.clear();
        }
        if (logFiles != null) {
            logFiles.clear();
        }
        if (zipFiles != null) {
            zipFiles.clear();
        }
        // The lists are cleared and then nulled, so users must check for null; LogUploadCallback
        // recreates zipFiles when it needs it.
        zipFiles = null;
        logFiles = null;
        pendingFiles = null;
    }

    static void showToast(String message) {
        Toast.makeText(AppContextHolder.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends one file as multipart/form-data with the user id and timestamp; the success and error
     * callbacks each get the file for their follow-up.
     */
    static void uploadFile(String user_pk, String timesmp, File file) {
        AppClient.INSTANCE.getApi().uploadLog(user_pk, timesmp, new TypedFile
                ("multipart/form-data", file)).subscribeOn(rx.schedulers.Schedulers.computation()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn
                        (rx.schedulers.Schedulers.io()).subscribe(new UploadFileSuccessCallback(file), new UploadFileErrorCallback(file));
    }

    static File[] collectLogFiles() {
        File[] files = LogFileUtils.listLogFiles();
        File[] ret = null;
        // A null or empty first listing returns null, which LogUploadCallback reports as nothing
        // to upload.
        if (files != null && files.length > 0) {
            /* 顺便把超过3M的非txt日志删除 */
            for (File file : files) {
                // Non-.txt files over 3 MB are deleted, and each .txt file is zipped and then
                // deleted. A 5 MB .zip is removed, while a 200 KB .txt is replaced by its archive.
                // The directory is listed again afterwards to pick up the results.
                if (!file.getName().endsWith(".txt") && file.length() > 3145728L) {
                    file.delete();
                }
                if (file.getName().endsWith(".txt")) {
                    /* 打包 */
                    LogFileUploader.zipLogFile(file.getPath());
                    /* 删除 */
                    file.delete();
                }
            }
            ret = LogFileUtils.listLogFiles();
        }
        return ret;
    }
}
