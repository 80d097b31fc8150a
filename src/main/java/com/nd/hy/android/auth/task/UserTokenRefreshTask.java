/*
 * Refreshes the stored user token. call reads user_refresh_token from AuthPreferences. If it is
 * non-empty, call sends a refresh_token TokenRequest, with the sandbox-dependent source type,
 * through HyAuthModule. It returns null without a request when no token is stored. onSuccess saves
 * a non-null result under user_ keys, separate from the client_ keys used by the client tasks, and
 * adds the user id from getUid.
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
 *  用户令牌刷新异步任务
 * </pre>
 */
public class UserTokenRefreshTask extends LoginAwareTask<AccessGrantResult> {

    /**
     * Created once in the constructor and shared by the read in refreshUserToken and the writes in
     * saveResult.
     */
    private AuthPreferences storage;
    private String clientId;
    private Context context;
    private int clientType;

    public UserTokenRefreshTask(Context context, int clientType, String clientId) {
        this.context = context;
        this.clientType = clientType;
        this.clientId = clientId;
        storage = new AuthPreferences(context);
    }

    /**
     * 刷新用户令牌信息
     */
    public AccessGrantResult refreshUserToken() throws Exception {
        final String userRefreshToken = storage.getString("user_refresh_token");
        AccessGrantResult result = null;

        //适配服务端 测试环境和生产环境获取 Token
        final int sourceType = EnvUtil.isSandbox(context) ? 3002 : 3001;

        if (userRefreshToken != null && !"".equals(userRefreshToken)) {
            // Only reached when a stored user refresh token exists. Otherwise the method returns
            // null.
            TokenRequest request = new TokenRequest();
            request.setGrantType("refresh_token");
            request.setResponseType("token");
            request.setClientType(clientType);
            request.setClientId(clientId);
            request.setSourceType(sourceType);
            request.setRefreshToken(userRefreshToken);
            // getData is cast to AccessGrantResult. A different payload type would throw
            // ClassCastException.
            result = (AccessGrantResult) HyAuthModule.getOauthTokenByRefreshToken(request).getData();
        }
        return result;
    }

    /**
     * 保存消息到本地
     *
     * @param result {@link AccessGrantResult}
     */
    protected void saveResult(AccessGrantResult result) throws Exception {
        // The parent's onSuccess runs before storage is touched. If it throws, nothing is saved.
        super.onSuccess(result);
        if (result != null) {
            storage.put("user_client_id", result.getClientId());
            storage.put("user_access_token", result.getAccessToken());
            storage.put("user_refresh_token", result.getRefreshToken());
            storage.put("user_expire_in", result.getExpireIn());
            storage.put("user_create_timestamp", new Date().getTime());
            storage.put("user_scope", result.getScope());
            // Only this task stores a user id. The client token tasks never write one.
            storage.put("user_id", result.getUid());
        }
    }

    @Override
    protected void onSuccess(AccessGrantResult result) throws Exception {
        saveResult(result);
    }

    @Override
    public AccessGrantResult call() throws Exception {
        // call and refreshUserToken return the same value. A null return means no user refresh
        // token was stored.
        return refreshUserToken();
    }
}
