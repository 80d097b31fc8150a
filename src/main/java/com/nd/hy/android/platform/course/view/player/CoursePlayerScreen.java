package com.nd.hy.android.platform.course.view.player;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

/**
 * What plays a course resource: the full screen player activity (CoursePlayerActivity) or the
 * player dialog over the study screen (AbsPlayerDialogFragment). The resource players reach
 * their screen through it (getHostActivity is also its context).
 */
public interface CoursePlayerScreen {

    FragmentManager getSupportFragmentManager();

    Activity getHostActivity();

    void finish();

    void releasePlayer();

    /**
     * The screen switched to full screen or back; {@code isForce} when it must be redone (after a
     * rotation).
     */
    void onFullScreenChanged(boolean isFullScreen, boolean isForce);

    /**
     * Switches the screen.
     */
    default void setFullScreen(boolean isFullScreen, boolean isForce) {
        onFullScreenChanged(isFullScreen, isForce);
    }

    /**
     * The player activity is always full screen.
     */
    default boolean isFullScreen() {
        return true;
    }

    default boolean isEnabled() {
        return true;
    }

    default void finishActivity() {
        finish();
    }

    default void onRestoreState(Bundle savedInstanceState) {
    }

    /**
     * Plays what {@code data} names (the player's arguments); the activity plays one task only.
     */
    default void loadPlayer(Bundle data) {
    }

    /**
     * Stops playing and closes the player.
     */
    default void close() {
        finish();
    }
}
