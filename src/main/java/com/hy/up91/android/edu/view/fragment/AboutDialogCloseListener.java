/*
 * Click handler that closes the AboutDialog it was built with by calling dismiss on it, and holds
 * no other state.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;

/**
 * 关闭按钮
 */
class AboutDialogCloseListener implements View.OnClickListener {

    final AboutDialog aboutDialog;

    AboutDialogCloseListener(AboutDialog aboutDialogIn) {
        aboutDialog = aboutDialogIn;
    }

    @Override
    public void onClick(View v) {
        aboutDialog.dismiss();
    }
}
