package com.hy.up91.android.edu.service.biz;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.api.AppClient;

public final class ConfigService {

    private ConfigService() {
    }

    /** Whether the server lets accounts of this solution sign in. */
    public static Boolean checkLoginSolution(int solution) throws BizException {
        BaseEntry<Boolean> entry = AppClient.INSTANCE.getApi().checkLoginSolution(solution);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static String getSessionId() throws BizException {
        BaseEntry<String> entry = AppClient.INSTANCE.getApi().getSessionId();
        entry.throwExceptionIfError();
        return entry.getData();
    }
}
