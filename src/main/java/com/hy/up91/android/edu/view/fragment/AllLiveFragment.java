package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.webkit.WebView;

import com.hy.up91.android.edu.view.base.EduBaseFragment;
import com.nd.hy.android.hermes.assist.base.AppConfig;
import com.nd.up91.p17.R;

/**
 * All live classes of the app, the live server's page in a web view that keeps its links.
 */
public class AllLiveFragment extends EduBaseFragment {

    WebView wvAllLive;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_page;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        wvAllLive = (WebView) getView().findViewById(R.id.wv_page);
        wvAllLive.setWebViewClient(new AllLiveWebViewClient(this));
        wvAllLive.loadUrl(AppConfig.baseUrl + "pages/lives");
    }
}
