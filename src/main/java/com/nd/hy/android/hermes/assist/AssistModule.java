/*
 * Holds the process-wide current user state as an enum singleton, which starts as a NullUserState
 * until setUserState replaces it. It derives the registration status and a numeric id from that
 * state's user id.
 */
package com.nd.hy.android.hermes.assist;

import android.text.TextUtils;

import com.nd.hy.android.hermes.assist.state.NullUserState;
import com.nd.hy.android.hermes.assist.state.UserState;

/**
 * 基础模块
 *
 */
public enum AssistModule {

    INSTANCE;

    /**
     * 当前用户状态
     */
    private UserState userState = new NullUserState();

    private AssistModule() {
    }

    public UserState getUserState() {
        return userState;
    }

    /**
     * 判断当前是否为未注册状态（用户ID以91up结尾）
     *
     * @return
     */
    public boolean isNoneRegisterState() {
        return !TextUtils.isEmpty(userState.getUserId()) && userState.getUserId().endsWith("91up");
    }

    /**
     * 当前用户的数字ID（未注册用户去掉结尾的91up），无用户为0
     */
    public long getUid() {
        String userId = userState.getUserId();
        // Example: user id "12391up" gives 123, "456" gives 456, and a null id gives 0.
        return userId == null ? 0 : Long.parseLong(userId.replaceFirst("91up$", ""));
    }

    /**
     * 设置用户当前状态。
     *
     * @param userState
     */
    public void setUserState(UserState userState) {
        this.userState = userState;
    }

}
