package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.webkit.WebView;

import com.hy.up91.android.edu.view.base.EduBaseFragment;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.AppConfig;
import com.nd.up91.p17.R;

/**
 * The live classes of the user's courses, the live server's page in a web view that keeps its links.
 */
public class MyLiveFragment extends EduBaseFragment {

    WebView wvMyLive;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_page;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        wvMyLive = (WebView) getView().findViewById(R.id.wv_page);
        wvMyLive.setWebViewClient(new MyLiveWebViewClient(this));
        wvMyLive.loadUrl(AppConfig.baseUrl + "pages/users/" + AssistModule.INSTANCE.getUserState().getUserId() + "/lives");
    }
}
