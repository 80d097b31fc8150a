/*
 * Wraps the reporting of ad display URLs as an Action: execute passes the stored list to
 * AdvertisementApi.reportDisplayUrls, which posts nothing for a null or empty list and always
 * returns null.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.None;
import com.up91.android.exercise.service.api.AdvertisementApi;

import java.util.ArrayList;

/**
 * Reports the display URLs of the ads shown.
 */
public class KnowledgePointsAction implements Action<None> {

    private ArrayList<String> reportUrls;

    public KnowledgePointsAction(ArrayList<String> reportUrls) {
        this.reportUrls = reportUrls;
    }

    @Override
    public None execute() throws Exception {
        return AdvertisementApi.reportDisplayUrls(reportUrls);
    }
}
