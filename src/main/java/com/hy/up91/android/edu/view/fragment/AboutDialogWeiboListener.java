/*
 * Click handler that opens a new WeiboDialog on each click, shown through the about dialog's
 * activity fragment manager under the tag weibo_dialog.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;

// 新浪微博
class AboutDialogWeiboListener implements View.OnClickListener {

    // 相关界面
    final AboutDialog aboutDialog;

    AboutDialogWeiboListener(AboutDialog aboutDialogIn) {
        aboutDialog = aboutDialogIn;
    }

    @Override
    public void onClick(View v) {
        // 进入到微博
        WeiboDialog weiboDialog = new WeiboDialog();
        // getActivity() is null once the dialog is detached, so this relies on the click arriving
        // while it is attached.
        weiboDialog.show(aboutDialog.getActivity().getSupportFragmentManager(), "weibo_dialog");
    }
}
