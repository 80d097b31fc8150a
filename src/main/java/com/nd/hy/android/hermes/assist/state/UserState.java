package com.nd.hy.android.hermes.assist.state;

import android.app.Activity;
import android.content.Context;

/**
 * Who the user is, what they study now, and what the libraries do when their session ends; the
 * app installs its own into AssistModule.
 */
public interface UserState {

    void init(Context context);

    void setLoggedIn(boolean loggedIn);

    boolean isLoggedIn();

    String getUserToken();

    int getUserType();

    long getServerTime();

    String getUserId();

    void logout();

    void clearCache();

    String getAvatarUrl();

    String getNickname();

    String getPhone();

    String getEmail();

    String getSchool();

    String getRegion();

    boolean isRemind();

    /**
     * The signed-in user, or null.
     */
    Object getCurrentUser();

    boolean isAccessTokenValid();

    void handleTokenExpired(Activity activity);

    void openLoginPage();

    void openAccountPage(boolean register);

    int getCourseId();

    int getCurrentBankId();
}
