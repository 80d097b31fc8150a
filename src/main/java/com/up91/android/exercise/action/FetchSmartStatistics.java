/*
 * Wraps one statistics request as a framework Action: the constructor keeps the serial, and
 * execute passes it to QuestionApi.getSmartStatistics and returns that call's result, or lets its
 * exception through.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.api.QuestionApi;
import com.up91.android.exercise.service.model.smart.SmartStatistics;

/**
 * The server's counts of a smart serial, overall and per catalog.
 */
public class FetchSmartStatistics implements Action<SmartStatistics> {

    private String serial;

    public FetchSmartStatistics(String serial) {
        this.serial = serial;
    }

    @Override
    public SmartStatistics execute() throws Exception {
        return QuestionApi.getSmartStatistics(serial);
    }
}
