/*
 * Shows the coupon usage rules from a bundled HTML asset in a WebView, with a back button that
 * closes the screen. afterCreate looks up the views, binds the back button and then loads the
 * page, since loadRules needs webView set.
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

/**
 * <Desc> 优惠券使用规则 <p>
 */
public class CouponRulesActivity extends AssistActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_rules;
    }

    private ImageButton backButton;

    private TextView titleView;

    WebView webView;

    private String rulesUrl = "file:///android_asset/coupon_rules.html";

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initViews();
        bindListeners();
        loadRules();

    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.ib_left);
        titleView = (TextView) findViewById(R.id.tv_header_title);
        webView = (WebView) findViewById(R.id.wv_coupon_rules);

        titleView.setText(getString(R.string.coupon_rules));
    }

    /**
     * 加载优惠券使用规则
     */
    private void loadRules() {
        // The builder registers a null JavaScript interface object under the name JSBridge, sets a
        // RulesJsCallback built with this activity, then loads the asset URL.
        WebViewBuilder.with(webView).addJavascriptInterface(null, "JSBridge").init()
                .setCallback(new RulesJsCallback(this)).loadUrl(rulesUrl);
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view given this listener, so every click closes the screen.
        finish();
    }
}
