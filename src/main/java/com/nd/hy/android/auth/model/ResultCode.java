/*
 * Maps numeric server result codes to named login failures and their default texts, and turns a
 * mismatch into an AuthLoginException. BaseResultEntry looks codes up through valueOf(int) and
 * uses a non-null picVerifyCodeResult to decide whether the response data travels with the
 * exception.
 */
package com.nd.hy.android.auth.model;

import com.nd.hy.android.auth.exception.AuthLoginException;
import com.nd.hy.android.auth.module.PicVerifyCodeResult;

/**
 * 返回结果状态码
 */
@SuppressWarnings("SpellCheckingInspection")
public enum ResultCode {

    /**
     * 帐号或密码错误
     */
    ACCOUNT_OR_ERROR_PASSWORD_ERROR(400007, "帐号或密码错误", new PicVerifyCodeResult()),

    /**
     * 无效验证码
     */
    INVALID_VERIFY_CODE(400041, "无效验证码", new PicVerifyCodeResult()),

    /**
     * 非密码验证类的帐号方案
     */
    UNVALID_PASSWORD_SOLUTION(400125, "非密码验证类的帐号方案"),

    /**
     * Uap帐号方案类型错误，实际错误消息内容由UAP定义
     */
    UAP_SOLUTION_ERROR(400126, "Uap帐号方案类型错误，实际错误消息内容由UAP定义"),

    /**
     * IdStar帐号方案类型错误，实际错误消息内容由IdStar定义
     */
    ID_STAR_SOLUTION_ERROR(400127, "IdStar帐号方案类型错误，实际错误消息内容由IdStar定义"),

    /**
     * 该帐号已被禁止登录，请联系客服处理
     */
    USER_DISABLE(400130, "该帐号已被禁止登录，请联系客服处理"),

    /**
     * 该帐号已被冻结登录，请联系客服处理
     */
    USER_FROZEN(400131, "该帐号已被冻结登录，请联系客服处理"),

    /**
     * 密码编码算法与服务器的不一致
     */
    PASSWORD_ENCRYPT_ERROR(400153, "密码编码算法与服务器的不一致", new PicVerifyCodeResult()),

    /**
     * refresh token 不合法
     */
    REFRESH_TOKEN_INVALID(400, "refresh token invalid(代码:invalid_request)"),

    ;

    private int code;

    private String message;

    // 附加信息，如果不为空，则表示使用图片验证码
    private PicVerifyCodeResult picVerifyCodeResult;

    /**
     * Always the same string as message, because both constructors copy message into it.
     */
    private String detail;

    ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
        this.detail = message;
    }

    ResultCode(int code, String message, PicVerifyCodeResult picVerifyCodeResult) {
        this.code = code;
        this.message = message;
        this.detail = message;
        this.picVerifyCodeResult = picVerifyCodeResult;
    }

    /**
     * Passes when this constant is the expected one; otherwise it throws with this constant's code
     * and text. For example, USER_FROZEN.checkValid(USER_DISABLE) throws with code 400131.
     */
    public void checkValid(ResultCode mResultCode) throws AuthLoginException {
        if (this != mResultCode) {
            throw new AuthLoginException(this.code, this.message, this.detail);
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public PicVerifyCodeResult getPicVerifyCodeResult() {
        return picVerifyCodeResult;
    }

    /**
     * Overloads the enum's valueOf(String) with a linear scan over values(). It returns the first
     * constant whose code matches, or null for unknown codes such as 0.
     */
    public static ResultCode valueOf(int mCode) {
        for (ResultCode item : values()) {
            if (mCode == item.getCode()) {
                return item;
            }
        }
        return null;
    }

}
