/*
 * Reads the IsCanModifyPwd flag; if the key is absent, the primitive stays false.
 */
package com.nd.hy.android.auth.module;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 用户信息
 */
public class UserInfoResult {

    @JsonProperty("IsCanModifyPwd")
    private boolean isCanModifyPwd;

    public boolean isCanModifyPwd() {
        return isCanModifyPwd;
    }

}
