/*
 * Thin facade over the AuthClient.INSTANCE singleton for registration, authentication, token
 * renewal, verify codes, SMS, password and identity edits, and username or mobile checks. Nearly
 * every method passes its arguments straight through and returns AuthClient's result or exception
 * unchanged. authenticate is different: it copies only code and message into a fresh AuthResult.
 * logout does not use AuthClient at all. It clears the stored session through AuthSessionStore,
 * then calls onDone on each Callback in a static list shared by all instances.
 */
package com.nd.hy.android.auth.api;

import android.content.Context;

import com.nd.hy.android.auth.auth.AuthClient;
import com.nd.hy.android.auth.auth.AuthSessionStore;
import com.nd.hy.android.auth.model2.AuthResult;
import com.nd.hy.android.auth.module.PicVerifyCodeResultType;
import com.nd.hy.android.auth.module.SmsType;

import java.util.ArrayList;
import java.util.List;

/**
 * 鉴权相关接口
 */
public class AuthApiImpl implements AuthApi {

    private final String tag = "UserAuth";

    /**
     * Static, so one list is shared by every AuthApiImpl instance and lives as long as the class.
     * notifyListeners walks it in insertion order.
     */
    private static List<Callback> listeners = new ArrayList<>();

    private static void notifyListeners() {

        // Calls onDone on each entry in list order and skips null entries. If a listener throws,
        // the loop stops there and the exception propagates out of logout.
        for (Callback listener : listeners) {
            if (listener != null) {
                listener.onDone();
            }
        }

    }
    /**
     * 用户注册
     */
    public AuthResult register(Context context,
                               int clientType,
                               String clientId,
                               String mobile,
                               String username,
                               String confirmPassword,
                               PicVerifyCodeResultType picVerifyCodeType,
                               boolean needPicVerifyCode,
                               String smsCode,
                               String rootNode,
                               String picVerifyCodeId,
                               String picVerifyCode,
                               String picVerifyCodeSecret) {
        // Unlike registerByMobile, this variant also forwards picVerifyCodeType and
        // needPicVerifyCode. It declares no checked exceptions, so any failure reaches the caller
        // only as an unchecked one.
        return AuthClient.INSTANCE.register(context,
                clientType,
                clientId,
                mobile,
                username,
                confirmPassword,
                picVerifyCodeType,
                needPicVerifyCode,
                smsCode,
                rootNode,
                picVerifyCodeId,
                picVerifyCode,
                picVerifyCodeSecret
        );
    }

    public AuthResult registerByPhone(Context context,
                                      int clientType,
                                      String clientId,
                                      String mobile,
                                      String username,
                                      String confirmPassword,
                                      String verifyCode,
                                      String source) throws Exception {
        // AuthClient.registerByPhone takes a single verifyCode and a source instead of the SMS and
        // picture verify-code fields used by the other register methods.
        return AuthClient.INSTANCE.registerByPhone(context, clientType, clientId, mobile,
                username, confirmPassword, verifyCode, source);
    }

    public AuthResult registerByMobile(Context context,
                                       int clientType,
                                       String clientId,
                                       String mobile,
                                       String username,
                                       String confirmPassword,
                                       String smsCode,
                                       String rootNode,
                                       String picVerifyCodeId,
                                       String picVerifyCode,
                                       String picVerifyCodeSecret) {
        // Maps to AuthClient.mobileRegister with every argument in the same order.
        return AuthClient.INSTANCE.mobileRegister(context,
                clientType,
                clientId,
                mobile,
                username,
                confirmPassword,
                smsCode,
                rootNode,
                picVerifyCodeId,
                picVerifyCode,
                picVerifyCodeSecret);
    }

    public AuthResult authenticate(Context context,
                                   String grantType,
                                   String scope,
                                   int clientType,
                                   String clientId,
                                   String responseType,
                                   String openId,
                                   String openName,
                                   String openAvatar) {
        // A fresh AuthResult is returned rather than AuthClient's own object, carrying only code
        // and message. If auth returns null, result.getMessage() below throws
        // NullPointerException.
        AuthResult authResult = new AuthResult();
        AuthResult result = AuthClient.INSTANCE.auth(context,
                grantType,
                scope,
                clientType,
                clientId,
                responseType,
                openId,
                openName,
                openAvatar);
        authResult.setMessage(result.getMessage());
        authResult.setCode(result.getCode());
        return authResult;
    }

    public String renewToken(Context context, int clientType, String clientId) throws Exception {
        // renewToken maps to AuthClient.renewal and returns its string unchanged.
        return AuthClient.INSTANCE.renewal(context, clientType, clientId);
    }

    @Override
    public String refreshVerifyCode(Context context, int clientType, String clientId, String nonce) throws Exception {
        // Implements AuthApi. The fourth String is handed to AuthClient as the nonce.
        return AuthClient.INSTANCE.refreshVerifyCode(context, clientType, clientId, nonce);
    }

    @Override
    public String refreshRegisterVerifyCode(Context context, int clientType, String clientId, String nonce, String mobile) throws Exception {
        return AuthClient.INSTANCE.refreshRegisterVerifyCode(context, clientType, clientId, nonce, mobile);
    }

    public String registerMobileToken(Context context, int clientType, String clientId, String mobile, String openId, String openName, String openAvatar) throws Exception {
        return AuthClient.INSTANCE.registerMobileToken(context, clientType, clientId, mobile, openId, openName, openAvatar);
    }

    public String thirdPartyAuth(Context context, String clientId, String openId, String openName, String openAvatar, int clientType) throws Exception {
        // thirdAuth takes clientType before openAvatar, so the last two values are passed in the
        // opposite order to this method's own parameters.
        return AuthClient.INSTANCE.thirdAuth(context, clientId, openId, openName, clientType, openAvatar);
    }

    public String verifyAuth(String accessToken) throws Exception {
        // Needs no Context; only the access token is handed to AuthClient.
        return AuthClient.INSTANCE.verifyAuth(accessToken);
    }

    /**
     * 登出
     */
    public void logout(Context context) {
        // The stored session is cleared before listeners run, so each onDone sees the session
        // already cleared.
        new AuthSessionStore(context).clear();
        notifyListeners();
    }

    public void sendRegisterSmsCodeByToken(Context context,
                                           int clientType,
                                           String siteNo,
                                           String mobile,
                                           String verifyCode,
                                           String source) throws Exception {
        // Returns nothing. Success means AuthClient did not throw.
        AuthClient.INSTANCE.sendRegisterSmsCodeByToken(context, clientType, siteNo, mobile,
                verifyCode, source);
    }

    public void sendRegisterSmsCode(Context context,
                                    String mobile,
                                    SmsType smsType,
                                    String picVerifyCode,
                                    String picVerifyCodeSecret) throws Exception {
        // This variant needs no client type or site number. It sends the picture verify code and
        // its secret along with the SMS type.
        AuthClient.INSTANCE.sendRegisterSmsCode(context,
                mobile,
                smsType,
                picVerifyCode,
                picVerifyCodeSecret);
    }

    public void editPassword(Context context, String siteNo, String accessToken, String oldPassword, String newPassword) throws Exception {
        AuthClient.INSTANCE.editPassword(context, siteNo, accessToken, oldPassword, newPassword);
    }

    public void editUserIdentity(Context context, String clientId, String siteNo, String password, String verifyCode, String mobile, String source, String verifySecret, String verifyToken) throws Exception {
        // Maps to AuthClient.userIdentityEdit with every argument in the same order.
        AuthClient.INSTANCE.userIdentityEdit(context, clientId, siteNo, password, verifyCode,
                mobile, source, verifySecret, verifyToken);
    }

    public void checkUsernameValid(Context context, int clientType, String siteNo, String username, String source) throws Exception {
        AuthClient.INSTANCE.usernameValid(context, clientType, siteNo, username, source);
    }

    public void checkMobileValid(Context context, int clientType, String siteNo, String mobile, String source) throws Exception {
        // mobileValid takes source before mobile, so those two are passed in the opposite order to
        // this method's parameter list.
        AuthClient.INSTANCE.mobileValid(context, clientType, siteNo, source, mobile);
    }

}
