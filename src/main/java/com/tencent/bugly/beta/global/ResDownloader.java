/*
 * Keeps the resources named by ResBean.KEYS current: updateResources copies plain values into
 * ResBean.current, starts one download task per image URL into the download directory and saves
 * the bean. The downloadTasks map is the state every method checks, and an empty map means nothing
 * is pending, so queued work runs at once. cancelAll runs every queued runnable, deletes the tasks
 * and empties both collections. deleteUnusedImages removes files in the download directory that no
 * current image value points to.
 */
package com.tencent.bugly.beta.global;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.download.DownloadTaskFactory;
import com.tencent.bugly.beta.download.ResDownloadListener;
import com.tencent.bugly.proguard.BetaUtils;
import com.tencent.bugly.proguard.BuglyLog;
import com.tencent.bugly.proguard.CacheManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Beta run-time resource.
 */
public final class ResDownloader {

    /**
     * Single shared instance; updateResources hands it, with the same task map, to the download
     * listener it creates.
     */
    public static final ResDownloader INSTANCE = new ResDownloader();

    /**
     * Work waiting on downloads; filled by runAfterDownloads and run and emptied by cancelAll.
     */
    private List<Runnable> pendingRunnables = new ArrayList<>();
    /**
     * Image tasks keyed by resource key, in a synchronized map that is also passed to the download
     * listener.
     */
    private Map<String, DownloadTask> downloadTasks = Collections.synchronizedMap(new HashMap<String, DownloadTask>());
    /**
     * Bound to the main looper, so delayed posts run on the UI thread whichever thread calls in.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void deleteUnusedImages() {
        // Collects the values still held by image keys; empty values are skipped.
        List<String> unDeleteImageUrls = new ArrayList<>();
        for (String k : ResBean.KEYS) {
            String url = ResBean.current.get(k);
            if (k.startsWith("IMG_") && !TextUtils.isEmpty(url)) {
                unDeleteImageUrls.add(url);
            }
        }


        File[] files = GlobalConfig.INSTANCE.downloadDir.listFiles();
        if (files != null && files.length > 0) {
            for (File f : files) {
                boolean deleteIt = true;
                for (String url : unDeleteImageUrls) {
                    // Once a kept value matches, the flag stays false for the rest of the loop; a
                    // file matching none is deleted.
                    deleteIt = !f.getAbsolutePath().equals(url) ? deleteIt : false;
                }
                if (deleteIt) {
                    // The cache entry goes before the file, and a failed delete is only logged.
                    CacheManager.INSTANCE.removeCache(f.getAbsolutePath());
                    if (!f.delete()) {
                        BuglyLog.error("cannot deleteCache file:%s", f.getAbsolutePath());
                    }
                }
            }
        }
    }

    public synchronized void updateResources(DownloadTaskFactory factory, Map<String, String> result) {
        if (factory == null) {
            return;
        }
        // A null or empty result resets to a fresh saved ResBean; old tasks leave the map without
        // being deleted.
        if (result == null || result.isEmpty()) {
            downloadTasks.clear();
            ResBean.current = new ResBean();
            BetaUtils.saveParcelable("", (Parcelable) ResBean.current);
            return;
        }
        for (DownloadTask task : downloadTasks.values()) {
            task.delete(true);
        }
        downloadTasks.clear();
        ResDownloadListener resDownloadListener = new ResDownloadListener(1, this, downloadTasks);
        for (String k : ResBean.KEYS) {
            // Every key must be present; one missing key discards the whole update, values already
            // put included, and saves an empty bean.
            if (!result.containsKey(k)) {
                downloadTasks.clear();
                ResBean.current = new ResBean();
                BetaUtils.saveParcelable("", (Parcelable) ResBean.current);
                return;
            }
            String url = result.get(k);
            if (k.startsWith("IMG_") && !TextUtils.isEmpty(url)) {
                // Image values are stored empty; this method never writes a downloaded path back.
                ResBean.current.put(k, "");

                DownloadTask task = null;
                // Reuses a task made earlier in this pass for the same URL, so two keys with one
                // URL share a task.
                Iterator<DownloadTask> iterator = downloadTasks.values().iterator();
                while (iterator.hasNext()) {
                    DownloadTask t = iterator.next();
                    if (t.getDownloadUrl().equals(url)) {
                        task = t;
                        break;
                    }
                }

                if (task == null) {
                    task = factory.createTask(url, GlobalConfig.INSTANCE.downloadDir.getAbsolutePath(), null, null);
                }
                if (task != null) {
                    task.addListener(resDownloadListener);
                    // Turned off so DownloadNotifier, which reads isNeededNotify, posts no
                    // progress for resource downloads.
                    task.setNeededNotify(false);
                    downloadTasks.put(k, task);
                }
            } else {
                ResBean.current.put(k, url);
            }
        }
        // Saved once after every key is handled, before any download starts.
        BetaUtils.saveParcelable("", (Parcelable) ResBean.current);

        if (!downloadTasks.isEmpty()) {
            for (DownloadTask task : downloadTasks.values()) {
                task.download();
            }
        }
    }

    public synchronized void runAfterDownloads(Runnable runnable) {
        if (downloadTasks.size() == 0) {
            runnable.run();
        } else {
            pendingRunnables.add(runnable);
        }
    }

    public synchronized void runAfterDownloadsWithTimeout(Runnable runnable, int timeout) {
        if (downloadTasks.size() == 0) {
            runnable.run();
        } else {
            // The same wrapper is posted on the main thread after 3000 ms and also queued behind
            // the downloads, so either path can trigger it.
            TimeoutRunnable timeoutRunnable = new TimeoutRunnable(6, false, runnable);
            mainHandler.postDelayed(timeoutRunnable, 3000L);

            // Called while already holding this lock; Java monitors are reentrant.
            runAfterDownloads(timeoutRunnable);
        }
    }

    public void cancelAll() {
        // Queued work runs before the tasks are deleted, without waiting for them to finish.
        for (Runnable runnable : pendingRunnables) {
            runnable.run();
        }

        for (DownloadTask task : downloadTasks.values()) {
            task.delete(false);
        }

        pendingRunnables.clear();
        downloadTasks.clear();
    }

}
