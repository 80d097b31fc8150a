package com.hy.up91.android.edu.service.biz;

import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.api.AppClient;
import com.hy.up91.android.edu.service.model.HistoryRecord;
import com.nd.hy.android.hermes.assist.AssistModule;

public final class HistoryService {

    private HistoryService() {
    }

    /** A record saved in the course: the user's own, or one made public. */
    public static HistoryRecord getHistoryRecord(int courseId, int recordId) throws BizException {
        return ProgressService.data(AppClient.INSTANCE.getApi().getHistoryRecord(courseId, recordId,
                AssistModule.INSTANCE.getUserState().getUserId()));
    }
}
