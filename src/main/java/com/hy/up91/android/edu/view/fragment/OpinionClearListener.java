/*
 * Click handler for the clear icon: it empties the opinion dialog's etInput field and does nothing
 * else.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;

// 清除图标
class OpinionClearListener implements View.OnClickListener {

    // 意见框
    final OpinionDialog opinionDialog;

    OpinionClearListener(OpinionDialog opinionDialogIn) {
        opinionDialog = opinionDialogIn;
    }

    @Override
    public void onClick(View v) {
        opinionDialog.etInput.setText("");
    }
}
