/*
 * Static calls to the app's server for settings that don't depend on the signed-in user: whether a
 * login solution may sign in, what a course's share says and links to, and a session id. Each asks
 * AppClient's api, has the entry throw its error (declared as BizException) when it reports one,
 * and otherwise returns the entry's data.
 */
package com.hy.up91.android.edu.service.biz;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.api.AppClient;
import com.nd.hy.android.hermes.assist.model.ShareConfig;

public final class ConfigService {

    private ConfigService() {
    }

    /** Whether the server lets accounts of this solution sign in. */
    public static Boolean checkLoginSolution(int solution) throws BizException {
        BaseEntry<Boolean> entry = AppClient.INSTANCE.getApi().checkLoginSolution(solution);
        // Comes before getData so that an error entry reaches the caller as an exception, never as
        // data.
        entry.throwExceptionIfError();
        return entry.getData();
    }

    /** What a share of the course says and links to. */
    public static ShareConfig getShareConfig(int courseId) throws BizException {
        BaseEntry<ShareConfig> entry = AppClient.INSTANCE.getApi().getShareConfig(courseId);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static String getSessionId() throws BizException {
        BaseEntry<String> entry = AppClient.INSTANCE.getApi().getSessionId();
        entry.throwExceptionIfError();
        return entry.getData();
    }
}
