/*
 * Shows the redemption rules from a local asset page in a WebView, with a back button that closes
 * the screen. afterCreate binds the views and attaches the listener before initJsBridge loads the
 * page, since both steps use the bound views.
 */
package com.nd.android.lesson.view.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.web.bridge.WebViewBuilder;

public class RedeemedRulesActivity extends AssistActivity implements View.OnClickListener {
    private ImageButton backButton;
    private TextView titleView;
    WebView rulesWebView;
    private String rulesUrl = "file:///android_asset/redeemed_rules.html";

    private void setListeners() {
        backButton.setOnClickListener(this);
    }

    private void bindViews() {
        backButton = (ImageButton) findViewById(R.id.ib_left);
        titleView = (TextView) findViewById(R.id.tv_header_title);
        rulesWebView = (WebView) findViewById(R.id.wv_redeemed_rules);

        titleView.setText(getString(R.string.redeemed_rules));
    }

    private void initJsBridge() {
        // Registers a null object under the JSBridge name and sets a RulesWebViewCallback built
        // with this activity before loading rulesUrl.
        WebViewBuilder.with(rulesWebView).addJavascriptInterface(null, "JSBridge").init()
                .setCallback(new RulesWebViewCallback(this)).loadUrl(rulesUrl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_redeemed_rules;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        bindViews();
        setListeners();
        initJsBridge();
    }

    @Override
    public void onClick(View view) {
        // Any clicked view closes the screen, but only backButton has this listener.
        finish();
    }
}
