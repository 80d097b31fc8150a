/*
 * Collects a task's title, description, extra data and repositories, then writes them to the
 * database in build(), which DownloadManager.addTask calls. The task row is saved first so it has
 * an id. Its repositories and resources are then saved in one ActiveAndroid transaction. With a
 * Deduplicator set, other tasks are queried; if one is reported as a duplicate, the new task is
 * removed and the older one returned.
 */
package com.nd.hy.android.download.core;

import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.nd.hy.android.download.core.data.dao.DownloadDao;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.data.model.ResourceRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务构造器</br>
 *
 */
public class DownloadTaskBuilder {

    private static final String TAG = DownloadTaskBuilder.class.getSimpleName();
    /**
     * Defaults to true, so addTask starts the task unless setStartNow(false) is called.
     */
    private boolean startNow = true;
    private List<ResourceRepository> repositories = new ArrayList<>();
    private List<DownloadResource> resources = new ArrayList<>();
    private Deduplicator deduplicator = null;
    private String title;
    private String description;
    private String extraData;

    private DownloadTaskBuilder() {

    }

    /**
     * 创建下载构造器</br>
     * @return
     */
    public static DownloadTaskBuilder create() {
        return new DownloadTaskBuilder();
    }

    /**
     * 设定查重器</br>
     * @param deduplicator
     * @return
     */
    public DownloadTaskBuilder setDeduplicator(Deduplicator deduplicator) {
        this.deduplicator = deduplicator;
        return this;
    }

    /**
     * 设置标题</br>
     * @param title
     * @return
     */
    public DownloadTaskBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 添加任务仓库Repository</br>
     * @param repositoryName
     * @param repositoryUri
     * @param repositoryId
     * @return
     */
    public DownloadTaskBuilder addRepository(String repositoryName, String repositoryUri, String repositoryId) {
        // A null uri only logs a warning; the repository is still added.
        if (null == repositoryUri) {
            Log.w(TAG, "repository uri is null");
        }
        if (repositories == null) {
            repositories = new ArrayList<>();
        }
        ResourceRepository repository = new ResourceRepository(repositoryName, repositoryUri, repositoryId);

        repositories.add(repository);
        return this;
    }

    /**
     * 设定立即下载</br>
     * @param startNow
     * @return
     */
    public DownloadTaskBuilder setStartNow(boolean startNow) {
        this.startNow = startNow;
        return this;
    }

    /**
     * 设定描述</br>
     * @param description
     * @return
     */
    public DownloadTaskBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    boolean isStartNow() {
        return startNow;
    }

    /**
     * synchronized on the builder, so two threads building with the same builder do not interleave
     * their saves.
     */
    synchronized DownloadTask build() {
        DownloadTask task = new DownloadTask();
        task.setTitle(this.title);
        task.setDescription(this.description);
        task.setExtraData(this.extraData);
        // STATUS_UNDEFINED marks a freshly built task; addTask turns it into STATUS_PAUSE when it
        // does not start now.
        task.setStatus(DownloadStatus.STATUS_UNDEFINED);
        // The task must be saved before the transaction so that it has an id for the repositories
        // and resources to reference.
        task.save();

        ActiveAndroid.beginTransaction();
        try {
            for (ResourceRepository repository : repositories) {
                repository.setDownloadTask(task);
                repository.save();
            }

            for (DownloadResource resource : resources) {
                resource.setDownloadTask(task);
                resource.save();
            }

            // Without this call endTransaction rolls back, so an exception while saving a
            // repository discards every child row. The task row, saved outside the transaction,
            // remains.
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

        if (null != deduplicator) {
            // The only bound argument is the new task's id, for the "_id <> ?" part. A selection
            // "status = 1" becomes "_id <> ? and (status = 1)", so the new task never matches
            // itself.
            List<DownloadTask> tasks = DownloadDao.queryTasks(deduplicator.getSelection() != null ? ("_id <> ? and (" + deduplicator.getSelection() + ")") : "_id <> ?",
                                                              task.getTaskId());
            for (DownloadTask otherTask : tasks) {
                // The first candidate reported as a duplicate wins: the new task is deleted and
                // that existing task is returned.
                if (deduplicator.isDuplicate(task, otherTask)) {
                    DownloadDao.removeTask(task);
                    return otherTask;
                }
            }
        }

        return task;
    }

    public DownloadTaskBuilder setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }


    /**
     * 去重接口</br>
     *
     */
    public interface Deduplicator {

        /**
         * 获取选择条件</br>
         *
         * @return
         */
        String getSelection();

        /**
         * 判断是否相同</br>
         * @param thisTask
         * @param thatTask
         * @return
         */
        boolean isDuplicate(DownloadTask thisTask, DownloadTask thatTask);
    }



}
