/*
 * Action that fetches one page of ConsumptionDetails from ConsumptionApi; execute returns fetch's
 * result.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.ConsumptionDetails;
import com.nd.android.lesson.service.api.request.ConsumptionApi;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

public class ConsumptionDetailsAction implements Action {
    private int pageSize;
    private int pageNo;

    public ConsumptionDetailsAction() {
    }

    /**
     * Arguments come as page size and then page number, the same order fetch passes them.
     */
    public ConsumptionDetailsAction(int pageSize, int pageNo) {
        this.pageSize = pageSize;
        this.pageNo = pageNo;
    }

    public ConsumptionDetails fetch() throws Exception {
        return ConsumptionApi.getConsumptionDetails(pageSize, pageNo);
    }

    @Override
    public Serializable execute() throws Exception {
        return fetch();
    }
}
