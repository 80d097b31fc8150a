/*
 * Keeps the back key from closing the commit dialog: a back press shows a toast telling the user
 * to press the positive commit button instead.
 */
package com.up91.android.exercise.view.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.up91.android.exercise.R;

class CommitDialogKeyListener implements DialogInterface.OnKeyListener {
    final CommitDialogFragment fragment;

    CommitDialogKeyListener(CommitDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Repeats are ignored. Returning true consumes both the down and the up of the back key,
        // so each press gives one toast and the dialog stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN:
                    fragment.showToast(fragment.getResources().getString(R.string.click_positive_commit));
                    break;
                default:
                    break;
            }
            return true;
        }
        return false;
    }
}
