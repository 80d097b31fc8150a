/*
 * Gets the server time from the AppClient API and returns the BaseEntry wrapper as is.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.service.api.AppClient;
import com.up91.android.exercise.service.model.ServerTime;
import com.nd.hy.android.hermes.frame.action.ResultAction;

import java.io.Serializable;

/**
 * 服务器时间
 */
public class FetchServerTimeAction implements ResultAction {

    /**
     * No error check is done here, so the caller has to test the entry before reading the
     * ServerTime inside it.
     */
    public BaseEntry<ServerTime> execute() throws Exception {
        return AppClient.INSTANCE.getApi().getServerTime();
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}
