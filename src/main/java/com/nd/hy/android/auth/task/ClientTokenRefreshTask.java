/*
 * Refreshes the stored client token using the client refresh token kept in AuthPreferences. call
 * reads client_refresh_token. If it is non-empty, call builds a refresh_token TokenRequest with a
 * sandbox-dependent source type and sends it through HyAuthModule. With no stored token, call
 * returns null and sends no request. onSuccess writes the returned fields back under the client_
 * keys plus a local timestamp, so the next refresh reads the new refresh token. A null result
 * writes nothing.
 */
package com.nd.hy.android.auth.task;

import android.content.Context;

import com.nd.hy.android.auth.HyAuthModule;
import com.nd.hy.android.auth.storage.AuthPreferences;
import com.nd.hy.android.auth.model2.TokenRequest;
import com.nd.hy.android.auth.module.AccessGrantResult;
import com.nd.hy.android.auth.utils.EnvUtil;

import java.util.Date;

/**
 * <pre>
 *  客户端令牌刷新异步任务
 * </pre>
 */
public class ClientTokenRefreshTask extends LoginAwareTask<AccessGrantResult> {
    /**
     * Created once in the constructor and shared by the read in refreshClientToken and the writes
     * in saveResult.
     */
    private AuthPreferences storage;
    private String clientId;
    private Context context;
    private int clientType;

    public ClientTokenRefreshTask(Context context, int clientType, String clientId) {
        this.context = context;
        this.clientType = clientType;
        this.clientId = clientId;
        storage = new AuthPreferences(context);
    }

    /**
     * 刷新客户端令牌信息
     */
    public AccessGrantResult refreshClientToken() throws Exception {
        final String refreshToken = storage.getString("client_refresh_token");

        AccessGrantResult accessTokenRequestHttpResult = null;

        //适配服务端 测试环境和生产环境获取 Token
        final int sourceType = EnvUtil.isSandbox(context) ? 3002 : 3001;

        // 验证条件
        if (refreshToken != null && !"".equals(refreshToken)) {
            // Only reached when a stored token exists. For example, an empty string skips the
            // request and yields null.
            TokenRequest request = new TokenRequest();
            request.setGrantType("refresh_token");
            request.setRefreshToken(refreshToken);
            request.setResponseType("token");
            request.setClientType(clientType);
            request.setClientId(clientId);
            request.setSourceType(sourceType);
            // The response's getData value is cast to AccessGrantResult. A different payload type
            // would throw ClassCastException here.
            accessTokenRequestHttpResult = (AccessGrantResult) HyAuthModule.getOauthTokenByRefreshToken(request).getData();
        }
        return accessTokenRequestHttpResult;
    }

    /**
     * 保存消息到本地
     *
     * @param result {@link AccessGrantResult}
     */
    protected void saveResult(AccessGrantResult result) throws Exception {
        // The parent's onSuccess runs before anything is stored. If it throws, no token fields are
        // written.
        super.onSuccess(result);
        if (result != null) {
            storage.put("client_id", result.getClientId());
            storage.put("client_access_token", result.getAccessToken());
            storage.put("client_refresh_token", result.getRefreshToken());
            storage.put("client_expire_in", result.getExpireIn());
            // Local wall-clock milliseconds at save time, not a time taken from the server
            // response.
            storage.put("create_timestamp", new Date().getTime());
            storage.put("client_scope", result.getScope());
        }
    }

    @Override
    protected void onSuccess(AccessGrantResult result) throws Exception {
        saveResult(result);
    }

    @Override
    public AccessGrantResult call() throws Exception {
        // call and refreshClientToken return the same value. A null return means no refresh token
        // was stored.
        return refreshClientToken();
    }
}
