package com.nd.hy.android.hermes.assist.view.base;

import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.AssistResources;

class RxTokenCheckTask extends SafeAsyncTask {
    final RxBaseActivity activity;

    RxTokenCheckTask(RxBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Unlike AssistTokenCheckTask, the toast and expiry handling run inside checkToken, within
     * call(), not in onResult. Always returns null.
     */
    public Void checkToken() throws Exception {
        if (!AssistModule.INSTANCE.getUserState().isAccessTokenValid()) {
            activity.showToast(activity
                    .getString(AssistResources.StringRes.access_token_timeout));
            AssistModule.INSTANCE.getUserState().handleTokenExpired(activity);
        }
        return null;

    }

    @Override
    public Object call() throws Exception {
        return checkToken();
    }

}
