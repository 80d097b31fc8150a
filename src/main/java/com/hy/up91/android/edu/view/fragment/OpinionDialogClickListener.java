/*
 * Click listener that forwards each click, whichever view was tapped, to the opinion dialog's
 * handleClick method.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;

class OpinionDialogClickListener implements View.OnClickListener {
    final OpinionDialog dialog;

    OpinionDialogClickListener(OpinionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.handleClick();
    }
}
