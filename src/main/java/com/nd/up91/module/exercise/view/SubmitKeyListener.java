package com.nd.up91.module.exercise.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The back key does not close the confirm dialog: only its buttons do.
 */
class SubmitKeyListener implements DialogInterface.OnKeyListener {

    final DefaultSubmitConfirmDialog dialog;

    SubmitKeyListener(DefaultSubmitConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        return event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK;
    }
}
