/*
 * Closes the resource menu dialog on any click. The clicked view is not checked, so every view
 * wired to this listener dismisses the dialog.
 */
package com.nd.android.lesson.view.fragment;

import android.view.View;

/**
 * 资源Item Menu点击事件
 */
class MenuClickListener implements View.OnClickListener {
    final ResourceMenuDialogFragment fragment;

    MenuClickListener(ResourceMenuDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
