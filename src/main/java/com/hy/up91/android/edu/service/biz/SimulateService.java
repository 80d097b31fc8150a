/*
 * Lists the mock exams of the bank the user currently has selected. That bank is read from the
 * shared user state rather than passed in.
 */
package com.hy.up91.android.edu.service.biz;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.api.AppClient;
import com.hy.up91.android.edu.service.model.module.Simulate;
import com.nd.hy.android.hermes.assist.AssistModule;

import java.util.ArrayList;

public final class SimulateService {

    private SimulateService() {
    }

    /**
     * The mock exams of the current course's bank.
     */
    public static ArrayList<Simulate> getSimulates() throws BizException {
        // Takes no argument, so the bank that is current at the moment of the call decides which
        // exams come back.
        BaseEntry<ArrayList<Simulate>> entry = AppClient.INSTANCE.getApi().getSimulates(
                AssistModule.INSTANCE.getUserState().getUserId(),
                AssistModule.INSTANCE.getUserState().getCurrentBankId());
        entry.throwExceptionIfError();
        return entry.getData();
    }
}
