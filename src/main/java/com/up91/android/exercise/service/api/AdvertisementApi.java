/*
 * Static facade over a Retrofit interface for the ad endpoints. Each public method calls the
 * matching endpoint and unwraps the reply with Entries.data, which turns a null envelope or a
 * server error into a BizException. The proxy sits in a nested holder class, so it is built on
 * first use, only once.
 */
package com.up91.android.exercise.service.api;

import com.hy.up91.android.edu.base.BizException;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizErrorHandler;
import com.nd.hy.android.hermes.assist.base.RestAdapters;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.frame.action.None;
import com.up91.android.exercise.service.model.ad.AdResDealResult;

import java.util.ArrayList;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * Advertisements of the exercise screens: the banners of a slot, the third-party ad and the
 * reports of shown ads.
 */
public final class AdvertisementApi {

    interface Api {
        @GET("/exercise/ads")
        BaseEntry<Advertisement> getAdvertisement(@Query("app_id") int appId, @Query("slot_id") int slotId,
                                                  @Query("platform_id") int platformId, @Query("vip") boolean isVip,
                                                  @Query("count") int count) throws BizException;

        @GET("/exercise/ads/third")
        BaseEntry<AdResDealResult> getThirdAd() throws BizException;

        @POST("/exercise/ads/reports")
        BaseEntry<Object> reportDisplays(@Body ArrayList<String> urls) throws BizException;
    }

    private static final class Holder {
        static final Api API = RestAdapters.create(Api.class, new BizErrorHandler());
    }

    private AdvertisementApi() {
    }

    public static Advertisement getAdvertisement(int appId, int slotId, int platformId, boolean isVip, int count) throws BizException {
        return Entries.data(Holder.API.getAdvertisement(appId, slotId, platformId, isVip, count));
    }

    public static AdResDealResult getAdResDeal() throws BizException {
        return Entries.data(Holder.API.getThirdAd());
    }

    /**
     * Reports the display URLs of the ads shown.
     */
    public static None reportDisplayUrls(ArrayList<String> urls) throws BizException {
        // A null or empty list sends no request at all.
        if (urls != null && urls.size() > 0) {
            Entries.data(Holder.API.reportDisplays(urls));
        }
        // Always null, even after a successful post, because None carries no data; failures
        // surface only as a BizException.
        return null;
    }
}
