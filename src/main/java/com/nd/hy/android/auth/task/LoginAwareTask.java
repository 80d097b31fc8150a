/*
 * Base for the token tasks. It keeps SafeAsyncTask's exception handling and also forwards
 * AuthLoginException failures to an ErrorListener, if one has been set.
 */
package com.nd.hy.android.auth.task;

import com.nd.hy.android.auth.exception.AuthLoginException;
import com.nd.hy.android.commons.util.SafeAsyncTask;

/**
 * <pre>
 *  此任务捕获AuthLoginException异常并转交给 {@link ErrorListener} 处理
 * </pre>
 */
public abstract class LoginAwareTask<T> extends SafeAsyncTask<T> {

    private ErrorListener errorListener;

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    protected void onException(Exception e) throws RuntimeException {
        // Base handling runs first for every exception. Other exception types, or a task with no
        // listener, get only this.
        super.onException(e);
        // 当前任务因授权问题失败时，调用错误回调
        if (e instanceof AuthLoginException && errorListener != null) {
            errorListener.onError(e);
        }
    }

}
