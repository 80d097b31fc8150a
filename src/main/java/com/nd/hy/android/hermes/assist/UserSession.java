/*
 * Lazily created singleton that holds the user's id, name, type, token, server time and reminder
 * flag through plain getters and setters.
 */
package com.nd.hy.android.hermes.assist;

/**
 * 记录用户信息
 */
public class UserSession {

    private static UserSession instance = null;
    public String userId;
    private int userType;
    private String userToken;
    public String userName;
    //服务器时间的当前值
    private long serverTime;
    //是否需要消息提示。
    private boolean remind = false;

    private UserSession() {
    }

    public static UserSession getInstance() {
        // Created on the first call and returned unchanged on every later call.
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserType() {
        return userType;
    }

    public long getServerTime() {
        // Adds the stored value to the device clock and subtracts one second; with serverTime 5000
        // and a clock of 1,000,000 ms the result is 1,004,000.
        return serverTime + System.currentTimeMillis() - 1000;
    }

    public boolean isRemind() {
        return remind;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
