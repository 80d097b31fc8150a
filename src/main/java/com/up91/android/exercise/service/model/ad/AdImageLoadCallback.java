/*
 * Image-load listener that counts finished loads for AdResDealResult; one instance is created per
 * requested image, each sharing the same result object and total. Success and failure both raise
 * the shared loadCount, and whichever callback brings it to the total calls showBanner. The banner
 * decision therefore waits until every image has either loaded or failed.
 */
package com.up91.android.exercise.service.model.ad;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Iterator;
import java.util.List;

class AdImageLoadCallback extends SimpleImageLoadingListener {

    final AdResDealResult dealResult;
    /**
     * Size of the ad list when loading began, not its current size, which shrinks as failures
     * remove entries.
     */
    final int totalLoads;

    AdImageLoadCallback(final AdResDealResult dealResult, final int totalLoads) {
        this.dealResult = dealResult;
        this.totalLoads = totalLoads;
    }

    @Override
    public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        dealResult.loadCount++;
        if (dealResult.loadCount == totalLoads) {
            dealResult.showBanner();
        }
    }

    @Override
    public void onLoadingFailed(final String imageUri, final View view, final FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        // Counted before removal so failures still move toward the total: with 3 images and 1
        // failure the count reaches 3 and showBanner sees 2 ads.
        dealResult.loadCount++;
        // drop the ads whose image could not be loaded
        List<AdDisplayData> adDisplayDataList = dealResult.adDisplayDataList;
        Iterator<AdDisplayData> iterator = adDisplayDataList.iterator();
        // Every entry whose adUrl equals the failed URI is removed, so duplicates of one image all
        // go on a single failure.
        while (iterator.hasNext()) {
            AdDisplayData adDisplayData = iterator.next();
            if (adDisplayData.getAdUrl().equals(imageUri)) {
                iterator.remove();
            }
        }
        if (dealResult.loadCount == totalLoads) {
            dealResult.showBanner();
        }
    }
}
