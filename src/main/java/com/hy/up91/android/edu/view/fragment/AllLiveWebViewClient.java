/*
 * Keeps link navigation inside the all-live web view: each URL the page tries to open is loaded
 * into wvAllLive instead.
 */
package com.hy.up91.android.edu.view.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

//重载对外连接
class AllLiveWebViewClient extends WebViewClient {

    //全部直播
    final AllLiveFragment allLiveFragment;

    AllLiveWebViewClient(AllLiveFragment allLiveFragmentIn) {
        allLiveFragment = allLiveFragmentIn;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        allLiveFragment.wvAllLive.loadUrl(url);
        // Returning true tells the WebView the load was handled here, so it does not pass the URL
        // on.
        return true;
    }
}
