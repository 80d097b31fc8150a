/*
 * Shows a bottom-sliding dialog with no title bar and a web view that loads the server's weibo
 * page. The close icon and the page client both get the dialog itself. afterCreate looks both
 * views up in the layout, so it must run after the layout is in place.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;

import com.nd.hy.android.hermes.assist.base.AppConfig;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.up91.p17.R;

/**
 * The app's Weibo page, browsed inside the dialog.
 */
public class WeiboDialog extends AssistDialogFragment {

    WebView wvWeibo;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_weibo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CommonsDialog);
    }

    @Override
    protected int getWindowAnimationStyle() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        wvWeibo = findView(R.id.wv_weibo);
        wvWeibo.setWebViewClient(new WeiboWebViewClient(this));
        findView(R.id.iv_close).setOnClickListener(new WeiboCloseListener(this));
        // The path is appended with no separator, so baseUrl must end with a slash.
        wvWeibo.loadUrl(AppConfig.baseUrl + "pages/weibo");
    }
}
