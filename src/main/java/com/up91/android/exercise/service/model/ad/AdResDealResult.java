/*
 * Holds the ad entries to show and drives their loading toward one listener notification. Setting
 * a listener starts the work: third-party web-view ads are reported ready at once, and otherwise
 * each image is fetched through ImageLoader with an AdImageLoadCallback. The callbacks share
 * loadCount and remove failed entries, and the last one calls showBanner. That method reports
 * onAdReady if any entry remains, or onNoAd otherwise, then drops the listener so it fires once.
 */
package com.up91.android.exercise.service.model.ad;

import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

public class AdResDealResult implements Serializable {

    /**
     * <p>真实的广告数据列表
     */
    List<AdDisplayData> adDisplayDataList;

    /**
     * <p>是否html广告
     */
    private boolean isHtmlAd;

    /**
     * <p>是否第三方 webView 广告
     */
    private boolean isThirdWebView;

    public List<AdDisplayData> getAdDisplayDataList() {
        return adDisplayDataList;
    }

    public boolean isHtmlAd() {
        return isHtmlAd;
    }

    public boolean isThirdWebView() {
        return isThirdWebView;
    }

    public void setAdDisplayDataList(final List<AdDisplayData> adDisplayDataList) {
        this.adDisplayDataList = adDisplayDataList;
    }

    public void setHtmlAd(final boolean isHtmlAd) {
        this.isHtmlAd = isHtmlAd;
    }

    public void setThirdWebView(final boolean isThirdWebView) {
        this.isThirdWebView = isThirdWebView;
    }

    private AdLoadListener iAdLoadListener;

    /**
     * Call this only after the list and the third-party flag are set, because it acts on them
     * immediately; isHtmlAd is not consulted here.
     */
    public void setiAdLoadListener(final AdLoadListener iAdLoadListener) {
        this.iAdLoadListener = iAdLoadListener;
        if (isThirdWebView) {
            // In this branch showBanner never runs, so the listener is kept rather than cleared.
            iAdLoadListener.onAdReady(this);
        } else {
            loadRemoteAd();
        }
    }

    private void loadRemoteAd() {
        // With no ads the listener is told there is none; with no listener nothing loads.
        if (adDisplayDataList == null || adDisplayDataList.size() <= 0) {
            showBanner();
            return;
        }
        if (iAdLoadListener == null) {
            return;
        }
        // Reset before the loop so a repeated load counts from zero; size is captured once and
        // passed to every callback as the total.
        loadCount = 0;
        int size = adDisplayDataList.size();
        for (int i = 0; i < size; i++) {
            AdDisplayData adDisplayData = adDisplayDataList.get(i);
            ImageLoader.getInstance().loadImage(adDisplayData.getAdUrl(), ImageLoaderHelper.USER_FACE.getOptions(), new AdImageLoadCallback(this, size));
        }
    }

    /**
     * Package-private so AdImageLoadCallback can increment it directly.
     */
    int loadCount;

    final void showBanner() {
        if (adDisplayDataList != null && adDisplayDataList.size() > 0) {
            if (iAdLoadListener != null) {
                iAdLoadListener.onAdReady(this);
            }
        } else {
            if (iAdLoadListener != null) {
                iAdLoadListener.onNoAd();
            }
        }
        // Clearing the listener makes any later showBanner call silent, so only the first
        // completion notifies.
        iAdLoadListener = null;
    }

    public interface AdLoadListener {

        void onAdReady(AdResDealResult result);

        void onNoAd();
    }
}
