/*
 * Placeholder UserState that AssistModule holds until a real state is set. Every setter and action
 * is a no-op, and every getter returns null, zero or false. Nothing it is told is remembered:
 * after setLoggedIn(true), isLoggedIn still returns false.
 */
package com.nd.hy.android.hermes.assist.state;

import android.app.Activity;
import android.content.Context;

/**
 * 默认的空实现
 */
public class NullUserState implements UserState {

    @Override
    public void init(Context context) {

    }

    @Override
    public void setLoggedIn(boolean loggedIn) {

    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }

    @Override
    public String getUserToken() {
        return null;
    }

    @Override
    public int getUserType() {
        return 0;
    }

    @Override
    public long getServerTime() {
        return 0;
    }

    @Override
    public String getUserId() {
        // With a null id, AssistModule reports that the user is not unregistered and gives a
        // numeric id of 0.
        return null;
    }

    @Override
    public void logout() { }

    @Override
    public void clearCache() {

    }

    @Override
    public String getAvatarUrl() {
        return null;
    }

    @Override
    public String getNickname() {
        return null;
    }

    @Override
    public String getPhone() {
        return null;
    }

    @Override
    public String getEmail() {
        return null;
    }

    @Override
    public String getSchool() {
        return null;
    }

    @Override
    public String getRegion() {
        return null;
    }

    @Override
    public boolean isRemind() {
        return false;
    }

    @Override
    public Object getCurrentUser() {
        return null;
    }

    @Override
    public boolean isAccessTokenValid() {
        // Reports the token as invalid, which matches getUserToken returning null.
        return false;
    }

    /**
     * Does nothing for an expired token and leaves the activity as it is.
     */
    @Override
    public void handleTokenExpired(Activity activity) {

    }

    @Override
    public void openLoginPage() {

    }

    @Override
    public void openAccountPage(boolean register) {

    }

    @Override
    public int getCourseId() {
        return 0;
    }

    @Override
    public int getCurrentBankId() {
        return 0;
    }
}
