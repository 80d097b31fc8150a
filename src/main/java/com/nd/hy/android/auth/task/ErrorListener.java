/*
 * Receives the exception when a LoginAwareTask fails with AuthLoginException.
 */
package com.nd.hy.android.auth.task;

public interface ErrorListener {

    void onError(Exception e);

}
