/*
 * Click handler that dismisses the Weibo dialog it was built with.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;

//微博窗体
class WeiboCloseListener implements View.OnClickListener {

    //微博窗体关闭
    final WeiboDialog weiboDialog;

    WeiboCloseListener(WeiboDialog weiboDialogIn) {
        weiboDialog = weiboDialogIn;
    }

    @Override
    public void onClick(View v) {
        weiboDialog.dismiss();
    }
}
