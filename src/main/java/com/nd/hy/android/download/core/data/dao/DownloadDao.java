/*
 * Static query helpers over the ActiveAndroid tables for download tasks and their resources.
 * Lookups build Select queries. pauseAllForShutdown and resetTask load a task's child rows and
 * save every change inside one transaction, so a failure part way leaves all rows as they were.
 * Status is matched in SQL by enum name.
 */
package com.nd.hy.android.download.core.data.dao;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.data.model.ResourceRepository;

import java.util.List;

public class DownloadDao {

    /**
     * Returns null when no row has that _id.
     */
    public static DownloadTask getTaskById(long taskId) {
        return new Select().from(DownloadTask.class).where("_id = ?", taskId).executeSingle();
    }

    /**
     * A null extraData means no filter, so every task is returned.
     */
    public static List<DownloadTask> getTasksByExtraData(String extraData) {
        if (extraData == null) {
            return new Select().from(DownloadTask.class).execute();
        } else {
            return new Select().from(DownloadTask.class).where("extraData = ?", extraData).execute();
        }
    }

    /**
     * where is a raw SQL condition whose ? placeholders are bound from args in order, e.g.
     * queryTasks("status = ?", "STATUS_COMPLETED").
     */
    public static List<DownloadTask> queryTasks(String where, Object... args) {
        return new Select().from(DownloadTask.class).where(where, args).execute();
    }

    public static void pauseAllForShutdown() {
        pauseTasks(DownloadStatus.STATUS_PAUSE_FOR_SHUTDOWN);
    }

    /**
     * Only tasks in a running state (waiting, preparing or downloading) change, and within each
     * only running resources change. A DOWNLOADING task with one DOWNLOADING and one COMPLETED
     * resource ends with the task and the first resource at the given status, and the completed
     * one untouched.
     */
    private static void pauseTasks(DownloadStatus status) {
        ActiveAndroid.beginTransaction();
        try {
            List<DownloadTask> allTasks = getTasksByExtraData(null);
            for (DownloadTask task : allTasks) {
                if (task.getStatus().isRunning()) {
                    task.setStatus(status);
                    task.save();
                    List<DownloadResource> resources = task.getResources();
                    for (DownloadResource r : resources) {
                        if (r.getStatus().isRunning()) {
                            r.setStatus(status);
                            r.save();
                        }
                    }
                }
            }
            // Without this mark endTransaction rolls back, so an exception from any save discards
            // all the status changes.
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public static void removeTask(DownloadTask task) {
        if (task != null) {
            deleteTaskById(task.getTaskId());
        }
    }

    /**
     * Excludes the given resource's own row by _id, so it is true only when a different resource
     * already uses localPath.
     */
    public static boolean existsOtherWithLocalPath(long resourceId, String localPath) {
        return new Select().from(DownloadResource.class)
                .where(String.format("%s <> ? and %s = ?", "_id", "localPath"),
                        resourceId,
                        localPath).exists();
    }

    /**
     * Unknown task ids are ignored. Resources linked to a repository are deleted and the
     * repositories marked not consumed. Resources without one are kept but cleared of status, path
     * and progress. The task returns to STATUS_UNDEFINED, progress 0 and UNKNOWN_SIZE.
     */
    public static void resetTask(long taskId) {
        DownloadTask task = getTaskById(taskId);
        if (task != null) {
            List<ResourceRepository> rls = task.getRepositories();
            List<DownloadResource> rs = task.getResources();
            ActiveAndroid.beginTransaction();
            try {
                for (ResourceRepository repository : rls) {
                    repository.setConsume(false);
                    repository.save();
                }
                for (DownloadResource r : rs) {
                    if (r.getRepository() != null) {
                        r.delete();
                    } else {
                        r.setStatus(DownloadStatus.STATUS_UNDEFINED);
                        r.setLocalPath(null);
                        r.setProgress(0);
                        r.save();
                    }
                }
                task.setStatus(DownloadStatus.STATUS_UNDEFINED);
                task.setProgress(0);
                task.setFileSize(DownloadTask.UNKNOWN_SIZE);
                task.save();
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }

    /**
     * Like existsOtherWithLocalPath, but it counts only rows whose status column equals the name
     * STATUS_COMPLETED.
     */
    public static boolean existsCompletedWithLocalPath(long resourceId, String localPath) {
        return new Select().from(DownloadResource.class)
                .where(String.format("%s <> ? and %s = ? and %s = ?", "_id", "status", "localPath"),
                        resourceId,
                        DownloadStatus.STATUS_COMPLETED.name(),
                        localPath).exists();
    }


    public static void deleteTaskById(long taskId) {
        DownloadTask.delete(DownloadTask.class, taskId);
    }

}
