/*
 * Wraps one shared AuthApiImpl for sign-in, sign-up and availability checks, always passing the
 * app's client type and app id from Config and the context from AppContextHolder. Sign-in and
 * sign-up results go through tokenOf, so a result without a code becomes a BizException carrying
 * its message. The availability checks instead turn any exception into null, and the sms and token
 * calls let the library's exceptions through unchanged.
 */
package com.hy.up91.android.edu.service.auth;

import android.content.Context;
import android.text.TextUtils;

import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.base.Config;
import com.nd.hy.android.auth.api.AuthApiImpl;
import com.nd.hy.android.auth.auth.AuthSessionStore;
import com.nd.hy.android.auth.model2.AuthResult;
import com.nd.hy.android.auth.module.PicVerifyCodeResultType;
import com.nd.hy.android.auth.module.SmsType;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;

/**
 * The app's sign-in and sign-up, over the auth library. The arguments go where the library's
 * AuthClient reads them. A failure throws its message as a BizException.
 */
public enum AuthProvider {

    /**
     * The single instance holds the AuthApiImpl for the whole process.
     */
    INSTANCE;

    private final AuthApiImpl api = new AuthApiImpl();

    /**
     * AppContextHolder must hold a context before any method here is called.
     */
    private static Context context() {
        return AppContextHolder.getContext();
    }

    /**
     * A result with a code succeeds and the code is returned; for a null code, the result's
     * message becomes the BizException's message.
     */
    private static String tokenOf(AuthResult result) throws BizException {
        if (result.getCode() == null) {
            throw new BizException(result.getMessage());
        }
        return result.getCode();
    }

    public UserAuth getUserAuth() {
        return new UserAuth(api);
    }

    public boolean isUserLogin() {
        // Any non-empty stored access token counts as signed in; null or empty does not.
        return !TextUtils.isEmpty(new AuthSessionStore(context()).getUserAccessToken());
    }

    public String login(String username, String password, int solution) throws BizException {
        return tokenOf(api.authenticate(context(), username, password, Config.APP_CLIENT, Config.APP_ID,
                null, null, null, null));
    }

    public AuthResponse login(String username, String password, String captcha, String sessionId,
                              int solution, String deviceId) throws BizException {
        // The captcha, session id and device id fill the slots that the short login leaves null.
        return new AuthResponse(tokenOf(api.authenticate(context(), username, password, Config.APP_CLIENT,
                Config.APP_ID, captcha, null, sessionId, deviceId)));
    }

    public String getUserSessionId() {
        return new AuthSessionStore(context()).getSessionId();
    }

    public String getRegisterUserSessionId() {
        return new AuthSessionStore(context()).getRegisterSessionId();
    }

    public AuthResponse register(String username, String sessionId, String password, String email,
                                 String captcha, String title, String remark) throws BizException {
        // The session id itself is not sent; only whether it is non-null is passed, as a flag.
        return new AuthResponse(tokenOf(api.register(context(), Config.APP_CLIENT, Config.APP_ID, password,
                username, null, PicVerifyCodeResultType.Default, sessionId != null, username, title, email,
                captcha, null)));
    }

    /**
     * The name when the auth server can still give it to a new account, null when it can't.
     */
    public String usernameValid(String username) {
        // Any exception, a failed connection included, counts as unavailable and gives null.
        try {
            api.checkUsernameValid(context(), Config.APP_CLIENT, Config.APP_ID, username, null);
            return username;
        } catch (Exception unavailable) {
            return null;
        }
    }

    /**
     * The number when a new account can still take it, null when it can't.
     */
    public String mobileValid(String mobile) {
        try {
            api.checkMobileValid(context(), Config.APP_CLIENT, Config.APP_ID, mobile, null);
            return mobile;
        } catch (Exception unavailable) {
            return null;
        }
    }

    /**
     * A token that lets the app send sign-up sms codes to this number.
     */
    public String getMobileRegisterToken(String mobile, String captcha, String sessionId) throws Exception {
        // The token is returned as the library gives it, and failures are thrown unwrapped.
        return api.registerMobileToken(context(), Config.APP_CLIENT, Config.APP_ID, captcha, mobile, sessionId, null);
    }

    public String sendRegisterSmsCode(String mobile, SmsType smsType) throws Exception {
        api.sendRegisterSmsCode(context(), mobile, smsType, null, null);
        // The number is returned for the caller to chain on; a failure throws before this return.
        return mobile;
    }

    public String sendRegisterSmsCodeByToken(String token) throws Exception {
        api.sendRegisterSmsCodeByToken(context(), Config.APP_CLIENT, Config.APP_ID, null, token, null);
        return token;
    }

    public String registByMobileToken(String mobile, String smsCode, String password, String email) throws Exception {
        // The result is unwrapped by tokenOf, like the other sign-ups.
        return tokenOf(api.registerByPhone(context(), Config.APP_CLIENT, Config.APP_ID, mobile, smsCode,
                password, null, email));
    }
}
