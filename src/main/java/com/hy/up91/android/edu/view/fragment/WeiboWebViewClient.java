/*
 * Web client for the Weibo dialog that loads each requested link in the same WebView and returns
 * true so the URL is not passed on.
 */
package com.hy.up91.android.edu.view.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

//微博窗体
class WeiboWebViewClient extends WebViewClient {

    //微博窗口
    final WeiboDialog weiboDialog;

    WeiboWebViewClient(WeiboDialog weiboDialogIn) {
        weiboDialog = weiboDialogIn;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
