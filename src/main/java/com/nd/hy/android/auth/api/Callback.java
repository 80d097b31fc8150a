/*
 * Single-method hook that AuthApiImpl.logout fires after clearing the stored session.
 */
package com.nd.hy.android.auth.api;

public interface Callback {

    void onDone();

}
