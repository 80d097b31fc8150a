/*
 * Background check of whether the user's access token is still valid: call runs the check, and
 * onSuccess casts the result to Boolean and passes it to onTokenChecked. When the token is
 * invalid, the activity shows a timeout toast, and the user state handles the expiry for that
 * activity.
 */
package com.nd.hy.android.hermes.assist.view.base;

import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.up91.p17.R;

class AssistTokenCheckTask extends SafeAsyncTask {
    final AssistActivity activity;

    AssistTokenCheckTask(AssistActivity activity) {
        this.activity = activity;
    }

    public Boolean checkToken() throws Exception {
        return AssistModule.INSTANCE.getUserState().isAccessTokenValid();
    }

    protected void onTokenChecked(Boolean tokenValid) throws Exception {
        super.onSuccess(tokenValid);
        if (!tokenValid) {
            activity.showToast(activity
                    .getString(R.string.access_token_timeout));
            AssistModule.INSTANCE.getUserState().handleTokenExpired(activity);
        }
    }

    @Override
    protected void onSuccess(Object result) throws Exception {
        onTokenChecked((Boolean) result);
    }

    @Override
    public Object call() throws Exception {
        return checkToken();
    }

}
