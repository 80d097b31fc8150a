/*
 * Loads the current user's cart page from the configured base URL into a web view, with
 * PurchaseCarWebViewClient handling the page's navigation.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.webkit.WebView;

import com.hy.up91.android.edu.view.base.EduBaseFragment;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.AppConfig;
import com.nd.up91.p17.R;

/**
 * The user's shopping cart, the shop's page in a web view that keeps its links.
 */
public class PurchaseCarFragment extends EduBaseFragment {

    WebView wvPurchaseCar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_page;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        wvPurchaseCar = (WebView) getView().findViewById(R.id.wv_page);
        wvPurchaseCar.setWebViewClient(new PurchaseCarWebViewClient(this));
        // No slash is added before "pages", so baseUrl must end with one. The result is baseUrl +
        // "pages/users/<userId>/cart".
        wvPurchaseCar.loadUrl(AppConfig.baseUrl + "pages/users/" + AssistModule.INSTANCE.getUserState().getUserId() + "/cart");
    }
}
