/*
 * open packs the document's location and title into the intent, and onCreate reads them back to
 * title the screen and load a JavaScript-enabled web view.
 */
package com.nd.hy.android.platform.course.view.player.reader.html5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.hy.android.reader.core.model.Document;

/**
 * An HTML5 document ("threescreen") in a web view: the downloaded page on disk, or the remote one.
 */
public class WebViewActivity extends Activity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";

    public static void open(Context context, Document document) {
        open(context, document, false);
    }

    public static void open(Context context, Document document, boolean remote) {
        String uri = document.getDocUri();
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, remote || uri.startsWith("file:") ? uri : "file://" + uri);
        intent.putExtra(EXTRA_TITLE, document.getTitle());
        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links open inside this view instead of in another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
