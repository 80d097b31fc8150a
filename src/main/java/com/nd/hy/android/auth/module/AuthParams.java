/*
 * Account data for authentication, built only through the nested Builder. Its setters collect
 * values, build copies them into a fresh AuthParams, and the outer class exposes getters alone.
 * Because the outer class offers no setters, values are fixed once build returns.
 */
package com.nd.hy.android.auth.module;

/**
 * 帐号参数
 */
public class AuthParams {

    /**
     * 帐号
     */
    private String userName;

    /**
     * 密码
     */
    private String password;

    /**
     * 昵称
     */
    private String nickname;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 应用id
     */
    private String appId;

    /**
     * A directly constructed instance has every field null, since only Builder.build assigns them.
     */
    public AuthParams() {

    }

    public String getAppId() {
        return appId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Each setter returns this so calls can be chained; none checks for null or empty values.
     */
    public static class Builder {

        private String appId;

        private String userName;

        private String password;

        private String nickname;

        private String email;

        private String phone;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        /**
         * Copies the current values into a new instance on every call, so the builder can be
         * reused and later setter calls do not affect objects already built; unset fields stay
         * null.
         */
        public AuthParams build() {
            AuthParams mAuthParams = new AuthParams();
            mAuthParams.phone = phone;
            mAuthParams.userName = userName;
            mAuthParams.email = email;
            mAuthParams.password = password;
            mAuthParams.nickname = nickname;
            mAuthParams.appId = appId;
            return mAuthParams;
        }

    }

}
