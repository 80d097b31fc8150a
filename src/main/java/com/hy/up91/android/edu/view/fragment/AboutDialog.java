/*
 * Builds an untitled dialog that slides in from the bottom and fills in the version text and the
 * WeChat account name. Taps on the close, WeChat and Weibo rows go to three listener classes, and
 * each listener is given this dialog.
 */
package com.hy.up91.android.edu.view.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.hy.up91.android.edu.base.Config;
import com.nd.hy.android.hermes.assist.base.AppConfig;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.up91.p17.R;

/**
 * About the app: its version, its WeChat account (a tap copies the name) and its Weibo page.
 */
public class AboutDialog extends AssistDialogFragment {

    /**
     * Set in afterCreate from the activity's clipboard service, and null until then. It is
     * package-private, so classes in this package can reach it.
     */
    ClipboardManager clipboardManager;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_about;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog's window is created, or the no-title
        // flag is not applied.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CommonsDialog);
    }

    @Override
    protected int getWindowAnimationStyle() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ((TextView) findView(R.id.tv_version)).setText(getString(R.string.about_version, AppConfig.appVersion));
        ((TextView) findView(R.id.tv_weixin)).setText(Config.WEIXIN_NAME);
        // The listeners receive the dialog itself rather than values copied now, so they work on
        // its state at the time of the tap.
        findView(R.id.iv_close).setOnClickListener(new AboutDialogCloseListener(this));
        findView(R.id.ll_weixin).setOnClickListener(new AboutDialogCopyListener(this));
        findView(R.id.ll_weibo).setOnClickListener(new AboutDialogWeiboListener(this));
    }
}
