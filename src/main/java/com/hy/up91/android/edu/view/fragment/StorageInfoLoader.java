/*
 * Computes storage figures for the offline-course screen and writes them into the fragment's
 * fields: root directory, cache size, total-size text and used percentage. The returned Observable
 * carries only a null Void, so StorageInfoAction must read those fields after it fires.
 */
package com.hy.up91.android.edu.view.fragment;

import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.hermes.assist.util.StorageUtils;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

class StorageInfoLoader implements Func0<Observable<Void>> {
    final OffLineCourseFragment fragment;

    StorageInfoLoader(OffLineCourseFragment fragment) {
        this.fragment = fragment;
    }

    public Observable<Void> loadStorageInfo() {
        fragment.rootDirectory = DownloadManager.getInstance().getRootDownloadDirectory();
        // This takes the parent of the download root, so /sdcard/app/download gives /sdcard/app; a
        // root with no separator makes lastIndexOf return -1, and substring then throws.
        String filePath = fragment.rootDirectory.substring(0, fragment.rootDirectory.lastIndexOf(File.separator));
        fragment.cacheSize = fragment.calculateCacheSize();
        // Fall back to a mounted storage path when the download directory's parent reports no size
        if (StorageUtils.getTotalSize(filePath) == 0L) {
            List<String> mountedPaths = StorageUtils.getMountedStoragePaths(fragment.getActivity());
            // The second mounted path is preferred when more than one exists, and an empty list
            // makes get(0) throw.
            if (mountedPaths.size() > 1) filePath = mountedPaths.get(1);
            else filePath = mountedPaths.get(0);
        }
        fragment.totalStorage = StorageUtils.getTotalSizeText(filePath);
        // availableBlocks holds the total size and freeBlocks the available size.
        long availableBlocks = StorageUtils.getTotalSize(filePath);
        long freeBlocks = StorageUtils.getAvailableSize(filePath);
        // Skipped when the total is zero or free exceeds the total, so progress keeps its old
        // value; for example, a total of 1000 and free of 250 give 750 * 100 / 1000 = 75.
        if (availableBlocks > 0 && freeBlocks <= availableBlocks) {
            // Percentage of the storage already in use
            fragment.progress = (int) ((availableBlocks - freeBlocks) * 100.0f / availableBlocks);
        }
        return Observable.just((Void) null);

    }

    @Override
    public Observable<Void> call() {
        return loadStorageInfo();
    }
}
