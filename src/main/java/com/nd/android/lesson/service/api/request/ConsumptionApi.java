/*
 * Fetches one page of the signed-in user's consumption records, with the uid read from
 * AssistModule at the time of the call.
 */
package com.nd.android.lesson.service.api.request;

import com.hy.up91.android.edu.base.BizException;
import com.nd.android.lesson.model.ConsumptionDetails;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.AssistModule;

/**
 * 交易明细接口：当前用户的消费与退款记录
 */
public class ConsumptionApi {

    /**
     * Takes size then page, and hands them to the API in the opposite order, page then size.
     */
    public static ConsumptionDetails getConsumptionDetails(int pageSize, int pageNo) throws BizException {
        long userId = AssistModule.INSTANCE.getUid();
        return AppClient.INSTANCE.getApi().getConsumptionDetails(userId, pageNo, pageSize);
    }
}
