/*
 * Deduplicator for course download tasks. It matches stored tasks that have the same extraData and
 * description.
 */
package com.nd.hy.android.platform.course.view.download;

import com.nd.hy.android.download.core.DownloadTaskBuilder;
import com.nd.hy.android.download.core.data.model.DownloadTask;

final class DescriptionDeduplicator implements DownloadTaskBuilder.Deduplicator {
    final String description;

    DescriptionDeduplicator(String description) {
        this.description = description;
    }

    @Override
    public String getSelection() {
        // 转义单引号, 避免拼接的 SQL 条件被破坏
        return String.format("%s = '%s' and %s = '%s'",
                             "extraData",
                             String.valueOf(CourseSettings.extraData).replace("'", "''"),
                             "description",
                             this.description.replace("'", "''"));
    }

    @Override
    public boolean isDuplicate(DownloadTask task, DownloadTask sameTask) {
        // Any task found by the selection counts as a duplicate, with no further comparison.
        return true;
    }
}
