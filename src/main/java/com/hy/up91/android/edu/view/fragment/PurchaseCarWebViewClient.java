/*
 * Web client for the shopping cart page that loads every link into wvPurchaseCar itself; returning
 * true marks the URL as handled so the WebView does not pass it on.
 */
package com.hy.up91.android.edu.view.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

//在购物车页面内打开链接
class PurchaseCarWebViewClient extends WebViewClient {

    //我的购物车
    final PurchaseCarFragment purchaseCarFragment;

    PurchaseCarWebViewClient(PurchaseCarFragment purchaseCarFragmentIn) {
        purchaseCarFragment = purchaseCarFragmentIn;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        purchaseCarFragment.wvPurchaseCar.loadUrl(url);
        return true;
    }
}
