/*
 * Every public method wraps one AuthService call in a lambda and routes it through call. Call runs
 * the lambda against a proxy built on first use, turns a RetrofitError into an AuthLoginException
 * with code 0, and has the returned entry run checkResultCode before handing it back. The two
 * authorization-step methods use callForHy instead, which reports the same failures as
 * HyException. The cached proxy is the only state shared between calls.
 */
package com.nd.hy.android.auth;

import com.nd.hy.android.auth.exception.AuthLoginException;
import com.nd.hy.android.auth.exception.HyException;
import com.nd.hy.android.auth.model2.TokenRequest;
import com.nd.hy.android.auth.module.AccessGrantResult;
import com.nd.hy.android.auth.module.AuthParams;
import com.nd.hy.android.auth.module.AuthorizationCodeResult;
import com.nd.hy.android.auth.module.BaseResultEntry;
import com.nd.hy.android.auth.module.MobileToken;
import com.nd.hy.android.auth.module.PicVerifyCodeResult;
import com.nd.hy.android.auth.module.SmsType;
import com.nd.hy.android.auth.module.UserInfoResult;
import com.nd.hy.android.auth.module.VerifyInfo;
import com.nd.hy.android.hermes.assist.base.RestAdapters;

import retrofit.RetrofitError;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * The auth server's REST calls. Each returns the server's reply once its code says it
 * succeeded, and throws the reply's error otherwise.
 */
public final class HyAuthModule {

    interface AuthService {
        /**
         * Five public methods post here: the three getOauthTokenBy methods, getThirdOauthToken and
         * getOauthAuthorizationTokenStep2. The grant they ask for differs only by the TokenRequest
         * the caller fills in.
         */
        @POST("/auth/tokens")
        BaseResultEntry<AccessGrantResult> token(@Body TokenRequest request);

        /**
         * This is the first authorization step and yields an AuthorizationCodeResult; the second
         * step goes to /auth/tokens through getOauthAuthorizationTokenStep2.
         */
        @POST("/auth/authorizations")
        BaseResultEntry<AuthorizationCodeResult> authorize(@Body TokenRequest request);

        /**
         * The token to check is a path segment here, not the access_token query pair that the
         * other user calls send.
         */
        @GET("/auth/tokens/{token}")
        BaseResultEntry<AccessGrantResult> verify(@Path("token") String token);

        @GET("/auth/users/me")
        BaseResultEntry<UserInfoResult> userInfo(@Query("access_token") String accessToken);

        /**
         * All five values, both passwords included, travel as query parameters; the request has no
         * body.
         */
        @PUT("/auth/users/me/password")
        BaseResultEntry<Object> editPassword(@Query("access_token") String accessToken,
                                             @Query("old_password") String oldPassword,
                                             @Query("new_password") String newPassword,
                                             @Query("verify_code") String verifyCode,
                                             @Query("session_id") String sessionId);

        /**
         * Takes the account password together with the identity fields, all of them as query
         * parameters.
         */
        @PUT("/auth/users/me/identity")
        BaseResultEntry<Object> editIdentity(@Query("access_token") String accessToken,
                                             @Query("password") String password,
                                             @Query("auth_name") String authName,
                                             @Query("auth_id") String authId,
                                             @Query("papers_type") String papersType,
                                             @Query("mobile") String mobile,
                                             @Query("email") String email,
                                             @Query("nickname") String nickname,
                                             @Query("session_id") String sessionId);

        @PUT("/auth/users/me/security")
        BaseResultEntry<Object> editSecurity(@Query("access_token") String accessToken,
                                             @Query("email") String email,
                                             @Query("user_name") String userName,
                                             @Query("mobile") String mobile,
                                             @Query("password") String password);

        /**
         * Two registrations send a body: register sends a VerifyInfo and registerCustom an
         * AuthParams. Both expect an AccessGrantResult, as a token request does.
         */
        @POST("/auth/users")
        BaseResultEntry<AccessGrantResult> register(@Body VerifyInfo verifyInfo);

        @POST("/auth/users/custom")
        BaseResultEntry<AccessGrantResult> registerCustom(@Body AuthParams params);

        /**
         * Registers by phone with an SMS code. mobileRegister below posts to /auth/users/mobile
         * with the same six values plus user_name, session_id and verify_code.
         */
        @POST("/auth/users/phone")
        BaseResultEntry<AccessGrantResult> registerByPhone(@Query("access_token") String accessToken,
                                                           @Query("mobile") String mobile,
                                                           @Query("sms_code") String smsCode,
                                                           @Query("password") String password,
                                                           @Query("app_id") String appId,
                                                           @Query("email") String email);

        @POST("/auth/users/mobile")
        BaseResultEntry<AccessGrantResult> mobileRegister(@Query("access_token") String accessToken,
                                                          @Query("mobile") String mobile,
                                                          @Query("sms_code") String smsCode,
                                                          @Query("password") String password,
                                                          @Query("app_id") String appId,
                                                          @Query("email") String email,
                                                          @Query("user_name") String userName,
                                                          @Query("session_id") String sessionId,
                                                          @Query("verify_code") String verifyCode);

        /**
         * Returns a MobileToken rather than an AccessGrantResult; sign is passed through as given
         * and nothing is signed here.
         */
        @POST("/auth/mobile_tokens")
        BaseResultEntry<MobileToken> mobileToken(@Query("access_token") String accessToken,
                                                 @Query("token") String token,
                                                 @Query("mobile") String mobile,
                                                 @Query("product_id") String productId,
                                                 @Query("sign") String sign);

        @GET("/auth/validations/mobile")
        BaseResultEntry<Object> mobileValid(@Query("access_token") String accessToken,
                                            @Query("sms_code") String smsCode,
                                            @Query("mobile") String mobile);

        @GET("/auth/validations/username")
        BaseResultEntry<Object> usernameValid(@Query("access_token") String accessToken,
                                              @Query("user_name") String userName,
                                              @Query("session_id") String sessionId);

        /**
         * The only call without an access_token; clientType is an int sent as its decimal text.
         */
        @GET("/auth/verify_codes")
        BaseResultEntry<PicVerifyCodeResult> verifyCode(@Query("client_type") int clientType,
                                                        @Query("mobile") String mobile,
                                                        @Query("code") String code);

        @GET("/auth/verify_codes/register")
        BaseResultEntry<PicVerifyCodeResult> registerVerifyCode(@Query("access_token") String accessToken,
                                                                @Query("token") String token,
                                                                @Query("mobile") String mobile);

        /**
         * The SmsType goes out in its string form; sendRegisterSmsCodeByToken always sets it to
         * SmsType.Register.
         */
        @POST("/auth/sms")
        BaseResultEntry<Object> sms(@Query("access_token") String accessToken,
                                    @Query("mobile") String mobile,
                                    @Query("type") SmsType type,
                                    @Query("key") String key,
                                    @Query("verify") String verify);
    }

    /**
     * Holds the cached proxy; it is read and written only inside the synchronized service(), so
     * every caller sees the same instance once it is built.
     */
    private static AuthService service;

    private HyAuthModule() {
    }

    /**
     * Locks on the class, so two threads making the first call together build only one proxy;
     * later calls still take the lock but just return the cached one.
     */
    private static synchronized AuthService service() {
        if (service == null) {
            service = RestAdapters.create(AuthService.class, null);
        }
        return service;
    }

    /**
     * One AuthService call expressed as a lambda, so call can apply the same error handling to
     * every endpoint.
     */
    private interface Call<T> {
        BaseResultEntry<T> run(AuthService service);
    }

    /**
     * Transport or conversion failures come from Retrofit as RetrofitError and become
     * AuthLoginException. A reply that arrives but carries a failing code is left to
     * checkResultCode, which runs outside the try, so whatever it throws propagates unchanged.
     */
    private static <T> BaseResultEntry<T> call(Call<T> call) throws AuthLoginException {
        BaseResultEntry<T> entry;
        try {
            entry = call.run(service());
        } catch (RetrofitError e) {
            // Code 0 marks a failure with no parsed reply. The message goes in twice, the second
            // time through String.valueOf, so a null message gives AuthLoginException(0, null,
            // "null").
            throw new AuthLoginException(0, e.getMessage(), String.valueOf(e.getMessage()));
        }
        // Only entries that pass this check reach the caller.
        entry.checkResultCode();
        return entry;
    }

    /**
     * Takes the same path as call, for callers declared to throw HyException. An
     * AuthLoginException, from the network or from the result check, is rewrapped with its message
     * and kept as the cause; unchecked exceptions pass through unchanged.
     */
    private static <T> BaseResultEntry<T> callForHy(Call<T> call) throws HyException {
        try {
            return call(call);
        } catch (AuthLoginException e) {
            throw new HyException(e.getMessage(), e);
        }
    }

    /**
     * Has the same body as the next three methods: each posts the request unchanged to
     * /auth/tokens. The grant therefore depends on what the caller put in the TokenRequest, not on
     * which method is called.
     */
    public static BaseResultEntry<AccessGrantResult> getOauthTokenByUsernameAndPassword(final TokenRequest request) throws AuthLoginException {
        return call(s -> s.token(request));
    }

    public static BaseResultEntry<AccessGrantResult> getOauthTokenByClientId(final TokenRequest request) throws AuthLoginException {
        return call(s -> s.token(request));
    }

    public static BaseResultEntry<AccessGrantResult> getOauthTokenByRefreshToken(final TokenRequest request) throws AuthLoginException {
        return call(s -> s.token(request));
    }

    public static BaseResultEntry<AccessGrantResult> getThirdOauthToken(final TokenRequest request) throws AuthLoginException {
        return call(s -> s.token(request));
    }

    /**
     * Goes through callForHy, so failures arrive as HyException rather than AuthLoginException.
     */
    public static BaseResultEntry<AuthorizationCodeResult> getOauthAuthorizationTokenStep1(final TokenRequest request) throws HyException {
        return callForHy(s -> s.authorize(request));
    }

    /**
     * Posts to the token endpoint like the four methods above, but reports failures as
     * HyException.
     */
    public static BaseResultEntry<AccessGrantResult> getOauthAuthorizationTokenStep2(final TokenRequest request) throws HyException {
        return callForHy(s -> s.token(request));
    }

    /**
     * Succeeds only when the server's reply for this token passes checkResultCode.
     */
    public static BaseResultEntry<AccessGrantResult> verfiyOauthToken(final String token) throws AuthLoginException {
        return call(s -> s.verify(token));
    }

    public static BaseResultEntry<UserInfoResult> getUserInfo(final String accessToken) throws AuthLoginException {
        return call(s -> s.userInfo(accessToken));
    }

    /**
     * Arguments are forwarded to the query parameters in the same order.
     */
    public static BaseResultEntry<Object> editPassword(final String accessToken, final String oldPassword, final String newPassword,
                                                       final String verifyCode, final String sessionId) throws AuthLoginException {
        return call(s -> s.editPassword(accessToken, oldPassword, newPassword, verifyCode, sessionId));
    }

    public static BaseResultEntry<Object> userIdentityEdit(final String accessToken, final String password, final String authName,
                                                           final String authId, final String papersType, final String mobile,
                                                           final String email, final String nickname, final String sessionId) throws AuthLoginException {
        return call(s -> s.editIdentity(accessToken, password, authName, authId, papersType, mobile, email, nickname, sessionId));
    }

    public static BaseResultEntry<Object> customSecurityEdit(final String accessToken, final String email, final String userName,
                                                             final String mobile, final String password) throws AuthLoginException {
        return call(s -> s.editSecurity(accessToken, email, userName, mobile, password));
    }

    public static BaseResultEntry<AccessGrantResult> register(final VerifyInfo verifyInfo) throws AuthLoginException {
        return call(s -> s.register(verifyInfo));
    }

    public static BaseResultEntry<AccessGrantResult> registerCustom(final AuthParams params) throws AuthLoginException {
        return call(s -> s.registerCustom(params));
    }

    public static BaseResultEntry<AccessGrantResult> registerByPhone(final String accessToken, final String mobile, final String smsCode,
                                                                     final String password, final String appId, final String email) throws AuthLoginException {
        return call(s -> s.registerByPhone(accessToken, mobile, smsCode, password, appId, email));
    }

    /**
     * The nine String arguments map by position; swapping two of them still compiles, so the order
     * must match the parameter list.
     */
    public static BaseResultEntry<AccessGrantResult> mobileRegister(final String accessToken, final String mobile, final String smsCode,
                                                                    final String password, final String appId, final String email,
                                                                    final String userName, final String sessionId, final String verifyCode) throws AuthLoginException {
        return call(s -> s.mobileRegister(accessToken, mobile, smsCode, password, appId, email, userName, sessionId, verifyCode));
    }

    public static BaseResultEntry<MobileToken> registerMobileToken(final String accessToken, final String token, final String mobile,
                                                                   final String productId, final String sign) throws AuthLoginException {
        return call(s -> s.mobileToken(accessToken, token, mobile, productId, sign));
    }

    public static BaseResultEntry<Object> mobileValid(final String accessToken, final String smsCode, final String mobile) throws AuthLoginException {
        return call(s -> s.mobileValid(accessToken, smsCode, mobile));
    }

    public static BaseResultEntry<Object> usernameValid(final String accessToken, final String userName, final String sessionId) throws AuthLoginException {
        return call(s -> s.usernameValid(accessToken, userName, sessionId));
    }

    public static BaseResultEntry<PicVerifyCodeResult> getVerifyCode(final int clientType, final String mobile, final String code) throws AuthLoginException {
        return call(s -> s.verifyCode(clientType, mobile, code));
    }

    public static BaseResultEntry<PicVerifyCodeResult> getRegisterVerifyCode(final String accessToken, final String token, final String mobile) throws AuthLoginException {
        return call(s -> s.registerVerifyCode(accessToken, token, mobile));
    }

    /**
     * The caller picks the SmsType here.
     */
    public static BaseResultEntry<Object> sendRegisterSmsCode(final String accessToken, final String mobile, final SmsType type,
                                                              final String key, final String verify) throws AuthLoginException {
        return call(s -> s.sms(accessToken, mobile, type, key, verify));
    }

    public static BaseResultEntry<Object> sendRegisterSmsCodeByToken(final String accessToken, final String mobile,
                                                                     final String key, final String verify) throws AuthLoginException {
        // Makes the same call as sendRegisterSmsCode, with the type fixed to SmsType.Register.
        return call(s -> s.sms(accessToken, mobile, SmsType.Register, key, verify));
    }
}
