/*
 * Supplies documents to the reader once it registers a loading listener. A completed download task
 * is read locally through OfflineDocResourceGetter. Otherwise the resource service is queried, and
 * results and errors are delivered on the main thread to ResourceLoadHandler and LoadErrorHandler.
 * For PDF resources that handler calls startDownloadListening, which starts the course download.
 * The shared DownloadListener then forwards that task's progress and errors, and loads from the
 * task when it completes.
 */
package com.nd.hy.android.platform.course.view.player.reader;

import com.nd.hy.android.download.core.EmptyDownloadListener;
import com.nd.hy.android.download.core.ErrorInfo;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.view.download.CourseSettings;
import com.nd.hy.android.platform.course.view.player.CoursePlayerScreen;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.reader.ReaderHandler;
import com.nd.hy.android.reader.core.a.DocLoadingListener;

import rx.android.schedulers.AndroidSchedulers;

public class DocumentLoader extends ReaderHandler {

    CoursePlayerScreen player;

    ResourceProvider provider;

    public DocumentLoader(CoursePlayerScreen player, ResourceProvider provider) {
        this.provider = provider;
        this.player = player;
    }

    // 下载监听
    public class DownloadListener extends EmptyDownloadListener {

        /**
         * Fetched lazily from the provider; events whose id differs from this task's id are
         * ignored.
         */
        private DownloadTask task;

        private DocLoadingListener docListener;

        /**
         * The provider may have no task until the download has started, so each event retries the
         * lookup while the field is still null.
         */
        private void ensureTask() {

            if (task == null) {
                task = provider.getDownloadTask();
            }
        }

        @Override
        public void onError(long taskId, ErrorInfo errorInfo) {

            ensureTask();

            if (task != null && task.getTaskId() == taskId) {
                // docListener is set by startDownloadListening before the download starts, so
                // events for this task have a listener to report to.
                docListener.onDocLoadingFailed(new Exception(errorInfo.getValue()));
            }
        }

        public void setDocListener(DocLoadingListener listener) {
            this.docListener = listener;
        }

        @Override
        public void onSpeedChanged(long taskId, int speed) {
            ensureTask();

            if (task != null && task.getTaskId() == taskId) {
                docListener.onDocLoading(speed);
            }
        }

        @Override
        public void onComplete(long taskId) {
            ensureTask();

            if (task != null && task.getTaskId() == taskId) {
                // Fetched again so the loader sees the completed task and its resource list rather
                // than the object cached earlier.
                task = provider.getDownloadTask();
                loadWithTask(docListener, task);
            }
        }

    }

    // 离线下载监听
    private DownloadListener downloadListener = new DownloadListener();

    private void loadWithTask(DocLoadingListener listener, DownloadTask task) {
        OfflineDocResourceGetter loader = new OfflineDocResourceGetter(provider, player);
        loader.loadDocument(listener, task);
    }

    private void queryAndLoad(DocLoadingListener listener) {
        // The query is keyed by the resource id; observeOn moves both result and error callbacks
        // to the main thread.
        provider.getDataLayer().getResourceService().queryDocument(provider.getPlatformResource().getResourceId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResourceLoadHandler(this, listener), new LoadErrorHandler(this, listener));
    }

    final void startDownloadListening(DocLoadingListener listener) {
        downloadListener.setDocListener(listener);
        CourseSettings.startDownload(provider.getPlatformCourseInfo(), provider.getPlatformResource(), downloadListener);

    }

    @Override
    public void setListener(DocLoadingListener listener) {

        // Start is signalled before choosing a path, so both the local and the online route report
        // into an already started listener.
        listener.onDocLoadingStart();

        // 如果是下载文件
        DownloadTask task = provider.getDownloadTask();
        // Only a finished download is read from disk; a missing or unfinished task goes through
        // the online query instead.
        if (task != null && task.isCompleted()) {
            loadWithTask(listener, task);
        } else {
            queryAndLoad(listener);
        }
    }
}
