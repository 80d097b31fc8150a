/*
 * Routes the back key of the player dialog to the fragment's onPlayerBackPressed, logging every
 * key event it sees.
 */
package com.nd.hy.android.platform.course.view.player.base;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

import com.nd.hy.android.platform.course.view.CourseStudyActivity;

class BackKeyListener implements DialogInterface.OnKeyListener {
    
    final AbsPlayerDialogFragment mFragment;

    BackKeyListener(AbsPlayerDialogFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        Log.e(CourseStudyActivity.class.getSimpleName(), "onBackPressed course-player ");

        // Back's down and up events are both consumed so default back handling never runs, but
        // only up acts, so one press calls onPlayerBackPressed once; other keys and dialogs return
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK && dialog == mFragment.getDialog()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                mFragment.onPlayerBackPressed();
            }

            return true;
        }

        return false;
    }
}
