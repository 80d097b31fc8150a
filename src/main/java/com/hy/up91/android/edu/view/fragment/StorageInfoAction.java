/*
 * Rx callback that shows the storage figures StorageInfoLoader left in the fragment's fields,
 * putting the used percentage on the progress bar and the cache size and total storage in the
 * text.
 */
package com.hy.up91.android.edu.view.fragment;

import com.nd.hy.android.hermes.assist.util.StorageUtils;
import com.nd.up91.p17.R;

import rx.functions.Action1;

class StorageInfoAction implements Action1<Void> {

    final OffLineCourseFragment fragment;

    StorageInfoAction(OffLineCourseFragment fragment) {
    this.fragment = fragment;
    }

    public void updateStorageInfo(Void dummy) {
        fragment.mPbStorage.setProgress(fragment.progress);
        // With no cached data, meaning cacheSize zero or below, the no_cache_data string is used
        // and formatted with the total only.
        if (fragment.cacheSize > 0L) {
            fragment.mTvStorageInfo.setText(String.format(fragment.getString(R.string.has_cache_data), StorageUtils.formatSize(fragment.cacheSize), fragment.totalStorage));
        } else {
            fragment.mTvStorageInfo.setText(String.format(fragment.getString(R.string.no_cache_data), fragment.totalStorage));
        }
    }

    @Override
    public void call(Void aVoid) {
        updateStorageInfo(aVoid);
    }
}
