package com.nd.hy.android.web.bridge;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sets up a WebView for the app's own pages: JavaScript on, links opened in the same view, an
 * optional object reachable from the page's script under a name, and a callback told when the
 * page can't be loaded.
 */
public final class WebViewBuilder {

    private final WebView webView;
    private Object bridge;
    private String bridgeName;
    private Callback callback;

    private WebViewBuilder(WebView webView) {
        this.webView = webView;
    }

    public static WebViewBuilder with(WebView webView) {
        return new WebViewBuilder(webView);
    }

    /**
     * The object the page's script calls under the name; a null object adds nothing.
     */
    public WebViewBuilder addJavascriptInterface(Object bridge, String name) {
        this.bridge = bridge;
        this.bridgeName = name;
        return this;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WebViewBuilder init() {
        webView.getSettings().setJavaScriptEnabled(true);
        if (bridge != null) {
            webView.addJavascriptInterface(bridge, bridgeName);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (callback != null) {
                    callback.onLoadFailed(description);
                }
            }
        });
        return this;
    }

    public WebViewBuilder setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public interface Callback {
        void onLoadFailed(String description);
    }
}
