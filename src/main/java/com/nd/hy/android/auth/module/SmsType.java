package com.nd.hy.android.auth.module;

/**
 * 短信验证码类型
 */
public enum SmsType {

    /**
     * 注册短信验证类型
     */
    Register,

    /**
     * 登录短信验证类型
     */
    Login,

    /**
     * 忘记密码短信验证类型
     */
    Forget,

    /**
     * 安全码短信验证类型
     */
    Security,

    /**
     * 登录解决方案内忘记密码验证码类型
     */
    SolutionForget,

    /**
     * 登录解决方案内安全码验证码类型
     */
    SolutionSecurity

}
