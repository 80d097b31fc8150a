package com.nd.hy.android.download.core;

import com.nd.hy.android.download.core.data.model.DownloadStatus;

/**
 * 下载监听器</br>
 */
public interface DownloadListener {

    /**
     * 开始下载</br>
     * @param taskId
     */
    void onStart(long taskId);

    /**
     * 下载进度发生变化</br>
     * @param taskId
     * @param percent
     */
	void onPercentChanged(long taskId, int percent);

    /**
     * 下载大小发生变化</br>
     * @param taskId
     * @param downloadSize
     */
    void onSizeChanged(long taskId, long downloadSize);

    /**
     * 下载出错</br>
     * @param taskId
     * @param errorInfo
     */
    void onError(long taskId, ErrorInfo errorInfo);

    /**
     * 下载状态发生改变</br>
     *
     * @param taskId
     */
    void onStatusChanged(long taskId, DownloadStatus status);

	/**
	 * 暂停
     * @param taskId
     */
	void onPause(long taskId);

    /**
     * 下载速度发生变化</br>
     * @param taskId
     * @param downloadSize
     */
	void onSpeedChanged(long taskId, int downloadSize);

    /**
     * 等待下载</br>
     * @param taskId
     */
	void onWait(long taskId);

    /**
     * 结束下载</br>
     * @param taskId
     */
	void onComplete(long taskId);

    /**
     * 取消下载</br>
     * @param taskId
     */
	void onCancel(long taskId);

    /**
     * 删除下载</br>
     * @param taskId
     */
	void onDelete(long taskId);

}
