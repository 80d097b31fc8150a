/*
 * Holds the five arguments of AdvertisementApi.getAdvertisement. When executed, it makes that one
 * call and returns the Advertisement it yields.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.AdvertisementApi;

import java.io.Serializable;

public class FetchAdvertisement implements Action {

    private int appId;
    private int slotId;
    private int platformId;
    private boolean isVip;
    private int count;

    public FetchAdvertisement() {
    }

    /**
     * Every argument is stored as given with no range check, so a count of 0 or a negative slotId
     * reaches the API as is.
     */
    public FetchAdvertisement(int appId, int slotId, int platformId, boolean isVip, int count) {
        this.appId = appId;
        this.slotId = slotId;
        this.platformId = platformId;
        this.isVip = isVip;
        this.count = count;
    }

    /**
     * Arguments keep the constructor's order: appId, slotId, platformId, isVip, count.
     */
    public Advertisement fetchAdvertisement() throws Exception {
        return AdvertisementApi.getAdvertisement(appId, slotId, platformId, isVip, count);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetchAdvertisement();
    }
}
