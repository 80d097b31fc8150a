/*
 * Action that fetches one Advertisement from AdvertisementApi using the stored ad type, course,
 * index, expiry flag and count; execute just runs fetch so the framework receives the result as
 * Serializable.
 */
package com.nd.android.lesson.action;

import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.up91.android.exercise.service.api.AdvertisementApi;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

public class AdvertisementAction implements Action {

    private int adType;
    private int courseId;
    private int index;
    private boolean includeExpired;
    private int count;

    /**
     * The no-argument form leaves every field at 0 or false, and those values are still sent.
     */
    public AdvertisementAction() {
    }

    public AdvertisementAction(int adType, int courseId, int index, boolean includeExpired, int count) {
        this.courseId = courseId;
        this.adType = adType;
        this.index = index;
        this.includeExpired = includeExpired;
        this.count = count;
    }

    public Advertisement fetch() throws Exception {

        return AdvertisementApi.getAdvertisement(adType, courseId, index, includeExpired, count);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetch();
    }
}
