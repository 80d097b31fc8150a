/*
 * Web client for the live fragment's web view.
 */
package com.hy.up91.android.edu.view.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link inside the live web view.
 */
class MyLiveWebViewClient extends WebViewClient {
    final MyLiveFragment fragment;

    MyLiveWebViewClient(MyLiveFragment fragment) {
    this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The URL loads in the fragment's wvMyLive rather than the view passed in, and returning
        // true tells WebView the load is handled, so no outside browser opens.
        fragment.wvMyLive.loadUrl(url);
        return true;
    }
}
