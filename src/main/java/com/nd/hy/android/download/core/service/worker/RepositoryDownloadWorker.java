/*
 * run() executes on a pool thread. It reports preparing, turns unconsumed repositories into saved
 * resources, and reports downloading. It then runs a BaseDownloadTask for each resource not yet
 * completed, with itself as the byte callback, and finally reports completion with the summed file
 * size. The stopped flag is guarded by the worker's monitor and shared by stopDownload on another
 * thread, the checks in run, and every byte callback, so after a stop the next check throws
 * InterruptTaskException. end() lets the final report (completed, paused for network, or error)
 * happen at most once, and never after a stop.
 */
package com.nd.hy.android.download.core.service.worker;

import android.content.Context;
import android.net.Uri;

import com.activeandroid.ActiveAndroid;
import com.nd.hy.android.download.core.constant.Constants;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.download.core.exception.InterruptTaskException;
import com.nd.hy.android.download.core.exception.NetworkStateException;
import com.nd.hy.android.download.core.service.repository.RepositoryHandlerRegistry;
import com.nd.hy.android.download.core.service.task.impl.BaseDownloadTask;
import com.nd.hy.android.download.core.service.task.impl.DownloadTaskCallback;
import com.nd.hy.android.download.core.service.worker.base.DownloadEventListener;
import com.nd.hy.android.download.core.service.worker.base.DownloadWorker;

import java.io.File;
import java.util.List;

/**
 * Downloads a task: first turns each repository not yet consumed into its resources (through the
 * handler registered for the repository's name), then fetches every resource not yet completed,
 * one after the other. A resource is kept in the folder its handler gives (its extra data, e.g.
 * "video") under the download root, as folder/{task id}/{the file name of its URI}.
 */
public class RepositoryDownloadWorker extends DownloadWorker implements DownloadTaskCallback {

    /** Received bytes are reported at most this often. */
    private static final long SPEED_INTERVAL = 500;

    private final Context context;
    private final DownloadEventListener listener;
    /**
     * Set by stopDownload or end; once true it stays true.
     */
    private boolean stopped = false;
    private int resourceCount;
    private int completedCount;
    /**
     * resourceCount and completedCount feed the progress formula. progress starts at -1 so that
     * the first value computed is always reported.
     */
    private int progress = -1;
    /**
     * Bytes received since the last onDownloadedBytes; lastReport starts at 0, so the first
     * callback reports at once.
     */
    private long unreportedBytes;
    private long lastReport;

    public RepositoryDownloadWorker(Context context, DownloadTask task, DownloadEventListener listener) {
        super(task);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public synchronized void stopDownload() {
        stopped = true;
    }

    /**
     * Ends the worker's reports: true for the first caller only, and not after stopDownload.
     */
    private synchronized boolean end() {
        if (stopped) {
            return false;
        }
        stopped = true;
        return true;
    }

    private synchronized void checkStopped() throws InterruptTaskException {
        if (stopped) {
            throw new InterruptTaskException();
        }
    }

    @Override
    public void run() {
        try {
            // Checking and reporting under the same lock means that once stopDownload has
            // returned, no preparing or downloading event can follow.
            synchronized (this) {
                checkStopped();
                listener.onPreparing(task);
            }
            // Loading runs outside the lock; a stop during it takes effect at the next check.
            List<DownloadResource> resources = loadResources();
            resourceCount = resources.size();
            synchronized (this) {
                checkStopped();
                listener.onDownloading(task);
            }
            long size = 0;
            for (DownloadResource resource : resources) {
                // Completed resources are skipped, but they are still counted and their sizes
                // summed, so a resumed task's progress and total include them.
                if (!resource.getStatus().isCompleted()) {
                    new BaseDownloadTask(context, resource, this).execute();
                }
                // Counted after each resource, so from then on the progress formula treats that
                // resource as whole.
                completedCount++;
                size += resource.getFileSize();
            }
            // The size and the completed event go out only when no stop and no earlier end came
            // first.
            if (end()) {
                task.setFileSize(size);
                listener.onCompleted(task);
            }
        } catch (InterruptTaskException e) {
            // Paused or deleted: the thread manager has already recorded it.
        } catch (NetworkStateException e) {
            if (end()) {
                listener.onPausedForNetwork(task);
            }
        } catch (Throwable e) {
            if (end()) {
                listener.onError(task, e);
            }
        }
    }

    private List<DownloadResource> loadResources() throws Exception {
        for (ResourceRepository repository : task.getRepositories()) {
            // A consumed repository was already expanded in an earlier run; its resources come
            // back through task.getResources().
            if (repository.isConsume()) {
                continue;
            }
            List<DownloadResource> created = RepositoryHandlerRegistry.getInstance()
                    .loadResources(repository).getResources();
            // The new resources and the consumed flag commit in one transaction, so a failure
            // leaves the repository unconsumed and it is expanded again on the next run.
            ActiveAndroid.beginTransaction();
            try {
                for (DownloadResource resource : created) {
                    String name = Uri.parse(resource.getUri()).getLastPathSegment();
                    // The path is DL_ROOT_PATH/extraData/taskId/last segment: a URI ending in
                    // /a/b.mp4 with extra data "video" in task 7 lands at
                    // DL_ROOT_PATH/video/7/b.mp4.
                    resource.setLocalPath(new File(Constants.DL_ROOT_PATH, resource.getExtraData() + File.separator
                            + task.getTaskId() + File.separator + name).getAbsolutePath());
                    resource.setDownloadTask(task);
                    resource.setRepository(repository);
                    resource.save();
                }
                repository.setConsume(true);
                repository.save();
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
        // Returns every resource of the task, both those just created and those from earlier runs.
        return task.getResources();
    }

    @Override
    public synchronized void onBytesReceived(DownloadResource resource, long bytes, long downloaded, long total)
            throws InterruptTaskException {
        // Throwing here ends the BaseDownloadTask read loop mid-transfer; this is how stopDownload
        // interrupts a download.
        checkStopped();
        unreportedBytes += bytes;
        long now = System.currentTimeMillis();
        // Bytes are added up and passed on at most every 500 ms, so listeners get sums over each
        // interval rather than one call per buffer.
        if (now - lastReport >= SPEED_INTERVAL) {
            listener.onDownloadedBytes(task, unreportedBytes);
            unreportedBytes = 0;
            lastReport = now;
        }
        // Each resource counts equally toward task progress. With 4 resources, 1 completed and the
        // current one at 50%, the result is (100 + 50) / 4 = 37. An unknown total counts the
        // current resource as 0%, and max(…, 1) avoids dividing by zero.
        int percent = total > 0 ? (int) (downloaded * 100 / total) : 0;
        int taskProgress = (completedCount * 100 + percent) / Math.max(resourceCount, 1);
        // A listener call is made only when the integer percentage changes.
        if (taskProgress != progress) {
            progress = taskProgress;
            listener.onProgress(task, taskProgress);
        }
    }
}
