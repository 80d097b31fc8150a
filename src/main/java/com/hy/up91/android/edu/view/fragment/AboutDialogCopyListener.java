/*
 * Click handler that puts Config.WEIXIN_NAME on the about dialog's clipboard and confirms it with
 * a short copy_successful toast.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;
import android.widget.Toast;

import com.hy.up91.android.edu.base.Config;
import com.nd.up91.p17.R;

//微信
class AboutDialogCopyListener implements View.OnClickListener {

    //相关信息
    final AboutDialog aboutDialog;

    AboutDialogCopyListener(AboutDialog aboutDialogIn) {
        aboutDialog = aboutDialogIn;
    }

    @Override
    public void onClick(View v) {
        // clipboardManager is read from the dialog at click time, so it has to be set by then.
        aboutDialog.clipboardManager.setText(Config.WEIXIN_NAME);
        Toast.makeText(aboutDialog.getActivity(), aboutDialog.getString(R.string.copy_successful), Toast.LENGTH_SHORT).show();
    }
}
