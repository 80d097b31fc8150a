/*
 * Requests a new client token using the client_credentials grant, with no stored token needed.
 * call builds a TokenRequest with response type "token", the constructor's client type and id, and
 * source type 3002 in a sandbox or 3001 otherwise. It returns HyAuthModule's data as an
 * AccessGrantResult. onSuccess stores a non-null result under the same client_ keys that
 * ClientTokenRefreshTask reads and writes, so either task's save replaces the other's.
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
 *  获取客户端令牌的异步任务
 * </pre>
 */
public class ClientTokenTask extends LoginAwareTask<AccessGrantResult> {

    private String clientId;

    private Context context;

    private int clientType;

    public ClientTokenTask(Context context, int clientType, String clientId) {
        this.context = context;
        this.clientType = clientType;
        this.clientId = clientId;
    }

    /**
     * 向服务器请求新的客户端令牌
     *
     * @throws Exception
     */
    public AccessGrantResult fetchClientToken() throws Exception {
        //适配服务端 测试环境和生产环境获取 Token
        final int sourceType = EnvUtil.isSandbox(context) ? 3002 : 3001;

        TokenRequest request = new TokenRequest();
        request.setGrantType("client_credentials");
        request.setResponseType("token");
        request.setClientId(clientId);
        request.setClientType(clientType);
        request.setSourceType(sourceType);

        // Unlike the refresh tasks, this always sends a request and does not return null early.
        return (AccessGrantResult) HyAuthModule.getOauthTokenByClientId(request).getData();
    }

    /**
     * 保存消息到本地
     *
     * @param result {@link AccessGrantResult}
     * @throws Exception
     */
    protected void saveResult(AccessGrantResult result) throws Exception {
        super.onSuccess(result);
        if (result != null) {
            // AuthPreferences is created here on each save rather than in the constructor. Nothing
            // is read from storage before the request.
            AuthPreferences storage = new AuthPreferences(context);
            storage.put("client_id", result.getClientId());
            storage.put("client_access_token", result.getAccessToken());
            storage.put("client_refresh_token", result.getRefreshToken());
            storage.put("client_expire_in", result.getExpireIn());
            // Local wall-clock milliseconds at save time.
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

        return fetchClientToken();
    }
}
