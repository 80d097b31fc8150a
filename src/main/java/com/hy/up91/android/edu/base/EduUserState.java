/*
 * Answers the app-wide user questions by reading, on every call, from the auth library's stores,
 * the user session, the personal info cache and the setting cache. Only the current course id
 * lives in this class's own preferences. init must run first, since every method that touches
 * context or prefs uses the fields it sets. Sign-in state comes solely from whether an access
 * token is stored. The profile getters all go through getUserId, so they give null once the user
 * is signed out.
 */
package com.hy.up91.android.edu.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.hy.up91.android.edu.cache.PersonalInfoCache;
import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.hy.up91.android.edu.view.user.LoginActivity;
import com.hy.up91.android.edu.view.user.RegisterActivity;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.hy.android.auth.api.AuthApiImpl;
import com.nd.hy.android.auth.auth.AuthSessionStore;
import com.nd.hy.android.auth.storage.AuthPreferences;
import com.nd.hy.android.hermes.assist.UserSession;
import com.nd.hy.android.hermes.assist.cache.SettingCache;
import com.nd.hy.android.hermes.assist.state.UserState;

/**
 * The user state the app installs: the session of the auth library, the profile of the personal
 * info cache, and the course the user studies now.
 */
public class EduUserState implements UserState {

    private static final String COURSE_ID = "course_id";

    /**
     * Both stay null until init sets them, to the application context and the private
     * edu_user_state preferences.
     */
    private Context context;
    private SharedPreferences prefs;

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("edu_user_state", Context.MODE_PRIVATE);
    }

    @Override
    public void setLoggedIn(boolean loggedIn) {
        // Only signing out acts here; true does nothing, since signing in is done through the auth
        // library.
        if (!loggedIn) {
            logout();
        }
    }

    @Override
    public boolean isLoggedIn() {
        return AuthProvider.INSTANCE.isUserLogin();
    }

    @Override
    public String getUserToken() {
        return new AuthSessionStore(context).getUserAccessToken();
    }

    @Override
    public int getUserType() {
        return UserSession.getInstance().getUserType();
    }

    @Override
    public long getServerTime() {
        return UserSession.getInstance().getServerTime();
    }

    /** The auth library's id; a tourist's (an account named as the guide names it) ends in "91up". */
    @Override
    public String getUserId() {
        if (!isLoggedIn()) {
            return null;
        }
        AuthSessionStore store = new AuthSessionStore(context);
        String account = store.getLastAccount();
        // For a stored id 123 and a last account ending in 91up this gives "12391up"; for any
        // other account it gives "123".
        return store.getUserId() + (account != null && account.endsWith("91up") ? "91up" : "");
    }

    @Override
    public void logout() {
        new AuthApiImpl().logout(context);
    }

    @Override
    public void clearCache() {
        // commit writes synchronously; with the preferences emptied, getCourseId falls back to 0.
        prefs.edit().clear().commit();
    }

    /**
     * Null both when signed out and when the cache holds nothing for the id.
     */
    private PersonalInfo profile() {
        String userId = getUserId();
        return userId == null ? null : PersonalInfoCache.getInfo(userId);
    }

    @Override
    public String getAvatarUrl() {
        // Read once: a profile saved meanwhile is briefly absent from the cache.
        PersonalInfo info = profile();
        return info == null ? null : info.getAvatar();
    }

    @Override
    public String getNickname() {
        PersonalInfo info = profile();
        return info == null ? null : info.getNickName();
    }

    @Override
    public String getPhone() {
        PersonalInfo info = profile();
        return info == null ? null : info.getMobile();
    }

    @Override
    public String getEmail() {
        PersonalInfo info = profile();
        return info == null ? null : info.getEmail();
    }

    @Override
    public String getSchool() {
        PersonalInfo info = profile();
        return info == null ? null : info.getSchool();
    }

    @Override
    public String getRegion() {
        PersonalInfo info = profile();
        return info == null ? null : info.getRegion();
    }

    @Override
    public boolean isRemind() {
        return SettingCache.getSettingInfo().isRemind();
    }

    /** The signed-in user's id, null for nobody. */
    @Override
    public Object getCurrentUser() {
        return getUserId();
    }

    /** The user's access token exists and its lifetime has not run out. */
    @Override
    public boolean isAccessTokenValid() {
        AuthPreferences session = new AuthPreferences(context);
        // The creation time is in milliseconds and the lifetime in seconds: a token created at
        // 1,000,000 ms with 3600 s is valid until 4,600,000 ms.
        return getUserToken() != null && session.getLong("user_create_timestamp")
                + session.getLong("user_expire_in") * 1000 > System.currentTimeMillis();
    }

    /** The session ends, and the user signs in again. */
    @Override
    public void handleTokenExpired(Activity activity) {
        // The user is signed out before the login page opens, and the calling activity finishes
        // last, after that page has been started.
        logout();
        openLoginPage();
        activity.finish();
    }

    @Override
    public void openLoginPage() {
        // The context is the application's, not an activity, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK to start.
        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void openAccountPage(boolean register) {
        if (register) {
            context.startActivity(new Intent(context, RegisterActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            openLoginPage();
        }
    }

    @Override
    public int getCourseId() {
        // 0 when no course has been set, or after clearCache.
        return prefs.getInt(COURSE_ID, 0);
    }

    public void setCourseId(int courseId) {
        prefs.edit().putInt(COURSE_ID, courseId).commit();
    }

    /** The question bank of the current course. */
    @Override
    public int getCurrentBankId() {
        // The app uses the course id as the bank id; AppClient's papers endpoint likewise puts a
        // course id in its banks path segment.
        return getCourseId();
    }
}
