/*
 * Reads one history record by course id and record id from HistoryService and returns it as the
 * result.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.biz.HistoryService;
import com.hy.up91.android.edu.service.model.HistoryRecord;
import com.nd.hy.android.hermes.frame.action.ResultAction;

import java.io.Serializable;

public class FetchHistoryAction implements ResultAction {
    private int courseId;
    private int recordId;

    public FetchHistoryAction() {

    }

    public FetchHistoryAction(int courseId, int recordId) {
        this.courseId = courseId;
        this.recordId = recordId;
    }

    /**
     * Any exception from the service propagates through getResult. With the empty constructor both
     * ids are sent as 0.
     */
    public HistoryRecord execute() throws Exception {
        return HistoryService.getHistoryRecord(courseId, recordId);
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}
