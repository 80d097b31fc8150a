package com.nd.hy.android.hermes.assist.view.base;

import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.up91.p17.R;

class RxTokenCheckTask extends SafeAsyncTask {
    final RxBaseActivity activity;

    RxTokenCheckTask(RxBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the toast and hands over to the user state's expiry handling, so it runs on the main
     * thread, from onSuccess. Always returns null.
     */
    public Void checkToken() throws Exception {
        if (!AssistModule.INSTANCE.getUserState().isAccessTokenValid()) {
            activity.showToast(activity
                    .getString(R.string.access_token_timeout));
            AssistModule.INSTANCE.getUserState().handleTokenExpired(activity);
        }
        return null;

    }

    @Override
    public Object call() throws Exception {
        return null;
    }

    @Override
    protected void onSuccess(Object result) throws Exception {
        checkToken();
    }

}
