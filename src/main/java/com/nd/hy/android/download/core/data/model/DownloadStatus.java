/*
 * Lists the lifecycle states of tasks and resources and groups them. The four pause reasons all
 * count as paused, and waiting, preparing and downloading count as running, which is the test
 * DownloadDao uses before pausing rows for shutdown.
 */
package com.nd.hy.android.download.core.data.model;

public enum DownloadStatus {
    /** 等待下载 */
    STATUS_WAITING,
    /** 准备中 */
    STATUS_PREPARING,
    /** 下载中 */
    STATUS_DOWNLOADING,
    /** 暂停 */
    STATUS_PAUSE,
    /** 网络状态更换暂停 */
    STATUS_PAUSE_FOR_NETWORK_CHANGE,
    /** 无网络暂停 */
    STATUS_PAUSE_FOR_NETWORK,
    /** 关闭时暂停 */
    STATUS_PAUSE_FOR_SHUTDOWN,
    /** 异常 */
    STATUS_ERROR,
    /** 完成 */
    STATUS_COMPLETED,
    /** 未定义 */
    STATUS_UNDEFINED;


    public boolean isCompleted() {
        return this == STATUS_COMPLETED;
    }

    public boolean isDownloading() {
        return this == STATUS_DOWNLOADING;
    }

    public boolean isError() {
        return this == STATUS_ERROR;
    }

    /**
     * Any pause reason counts, so a task paused for shutdown and one paused by the user both
     * return true.
     */
    public boolean isPause() {
        return (this == STATUS_PAUSE || this == STATUS_PAUSE_FOR_NETWORK_CHANGE || this == STATUS_PAUSE_FOR_NETWORK || this == STATUS_PAUSE_FOR_SHUTDOWN);
    }

    public boolean isPreparing() {
        return this == STATUS_PREPARING;
    }

    /**
     * Error, completed, undefined and every pause state return false.
     */
    public boolean isRunning() {
        return (isPreparing() || isDownloading() || isWaiting());
    }

    public boolean isWaiting() {
        return this == STATUS_WAITING;
    }

    /**
     * Returns a Chinese display label, and all four pause states share one label. Code that needs
     * the constant's identity, such as the SQL match on status, has to use name() instead.
     */
    @Override
    public String toString() {
        String name = super.toString();
        switch (this) {
            case STATUS_WAITING: {
                name = "等待";
                break;
            }
            case STATUS_PREPARING: {
                name = "准备中";
                break;
            }
            case STATUS_DOWNLOADING: {
                name = "下载中";
                break;
            }
            case STATUS_PAUSE:
            case STATUS_PAUSE_FOR_NETWORK_CHANGE:
            case STATUS_PAUSE_FOR_NETWORK:
            case STATUS_PAUSE_FOR_SHUTDOWN:
                name = "暂停";
                break;
            case STATUS_ERROR: {
                name = "失败";
                break;
            }
            case STATUS_COMPLETED: {
                name = "完成";
                break;
            }
            case STATUS_UNDEFINED: {
                name = "未知";
                break;
            }
            default: {
                break;
            }
        }
        return name;
    }

}
