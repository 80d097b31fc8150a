/*
 * Shows the share screen: once the activity is created, it sets the title and then adds a
 * ShareFriendsterFragment to the layout container.
 */
package com.nd.android.lesson.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.android.lesson.R;
import com.hy.up91.android.edu.view.fragment.ShareFriendsterFragment;
import com.nd.hy.android.hermes.assist.view.base.BaseActivity;

/**
 * Hosts a ShareFriendsterFragment inside R.id.ll_container.
 */
public class ShareLessonActivity extends BaseActivity {

    private FragmentManager fragmentManager;

    /**
     * Places a new ShareFriendsterFragment into ll_container through a support FragmentManager
     * transaction.
     */
    private void showShareFragment() {
        fragmentManager = getSupportFragmentManager();
        // Returns when the container already holds a fragment, such as one the FragmentManager
        // restored after recreation, so a second copy is not stacked on top of it.
        if (fragmentManager.findFragmentById(R.id.ll_container) != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        ShareFriendsterFragment friendsFragment = new ShareFriendsterFragment();
        transaction.add(R.id.ll_container, friendsFragment);
        // Commits even if the activity state has already been saved, which avoids
        // IllegalStateException, but then the add may not survive recreation.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lesson_share;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        setTitleText(getString(R.string.title_activity_share_course));

        showShareFragment();
    }
}
