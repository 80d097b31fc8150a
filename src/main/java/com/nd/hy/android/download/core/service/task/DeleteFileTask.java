/*
 * Overrides FileTask's deleteFile to remove a resource's local file, but keeps any file that
 * another resource record still points at.
 */
package com.nd.hy.android.download.core.service.task;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.download.core.data.dao.DownloadDao;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.service.task.base.FileTask;

import java.io.File;

public class DeleteFileTask extends FileTask {
    public DeleteFileTask(DownloadResource resource) {
        super(resource);
    }

    @Override
    protected void deleteFile(DownloadResource downloadResource) {

        // 仅在没有其他资源使用同一本地路径时删除文件
        if (!TextUtils.isEmpty(downloadResource.getLocalPath())
                && !DownloadDao.existsOtherWithLocalPath(
                downloadResource.getResId(),
                downloadResource.getLocalPath())) {
            final File file;
            // A completed download lives at its local path; any other status means a partial file
            // with ".download" appended, so /sdcard/a.mp4 becomes /sdcard/a.mp4.download.
            if (downloadResource.getStatus() == DownloadStatus.STATUS_COMPLETED) {
                file = new File(downloadResource.getLocalPath());
            } else {
                file = new File(downloadResource.getLocalPath() + ".download");
            }
            Log.d("DeleteFileThread", "delete file: " + file.toString());
            // The delete result is not checked, so a missing file is passed over silently.
            file.delete();
        }

    }
}
