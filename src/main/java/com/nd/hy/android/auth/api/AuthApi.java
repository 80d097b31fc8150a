/*
 * Declares two calls that refresh a verify code. Each returns a String and may throw any
 * Exception. AuthApiImpl implements both.
 */
package com.nd.hy.android.auth.api;

import android.content.Context;

public interface AuthApi {

    String refreshVerifyCode(Context context, int clientType, String clientId, String mobile) throws Exception;

    String refreshRegisterVerifyCode(Context context, int clientType, String clientId, String nonce, String mobile) throws Exception;
}
