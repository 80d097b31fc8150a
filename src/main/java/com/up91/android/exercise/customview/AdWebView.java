/*
 * Shows a single third-party ad with a close button, in a WebView when the item has html content
 * and in an ImageView otherwise. setAdData and setiThirdAdListener may come in either order: each
 * calls reportDisplay, which acts only once both an item and a listener are present. Taps on the
 * image and links followed inside the html both end in onAdClicked, which hands the click-report
 * URLs to the listener and then opens the link in another app.
 */
package com.up91.android.exercise.customview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.callback.StringListCallback;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.ad.AdDisplayData;
import com.up91.android.exercise.service.model.ad.AdResDealResult;

import java.util.List;

/**
 * 第三方广告：显示广告结果中的第一条（html内容用WebView显示，否则显示图片）。
 * 广告显示时把展示上报地址交给监听器（onListLoaded，每条广告一次），点击时交出点击上报地址（onListChanged）并打开广告链接。
 */
public class AdWebView extends FrameLayout implements View.OnClickListener {

    private WebView webView;
    private ImageView imageView;
    private ImageView closeButton;

    /**
     * The item shown now; it is null after a null or empty result, and then clicks and display
     * reports do nothing.
     */
    private AdDisplayData displayData;
    /**
     * Slot position from setAdData, posted as the payload of CLOSE__AD.
     */
    private int adPosition;
    private StringListCallback iThirdAdListener;

    public AdWebView(Context context) {
        this(context, null);
    }

    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_ad_web, this, true);
        webView = (WebView) findViewById(R.id.wv_ad);
        imageView = (ImageView) findViewById(R.id.iv_ad);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        imageView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Returning true stops the WebView from navigating inside the small ad area and routes the
        // tap through the same click path as the image.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link tapped inside the html ad counts as a click on the ad.
                onAdClicked(url);
                return true;
            }
        });
    }

    /**
     * 显示广告结果中的第一条广告；position 是广告位，关闭时随 CLOSE__AD 发出
     */
    public void setAdData(AdResDealResult result, int position) {
        this.adPosition = position;
        List<AdDisplayData> list = result == null ? null : result.getAdDisplayDataList();
        // A null result, a null list and an empty list are treated alike: the item is cleared and
        // the whole view is hidden.
        if (list == null || list.isEmpty()) {
            displayData = null;
            setVisibility(GONE);
            return;
        }
        // Only the first item is shown; any others in the list are ignored.
        displayData = list.get(0);
        // Html wins: for an item with both html and an image URL, only the html is shown and the
        // image is not loaded.
        if (!TextUtils.isEmpty(displayData.getHtmlContent())) {
            imageView.setVisibility(GONE);
            webView.setVisibility(VISIBLE);
            webView.loadDataWithBaseURL(null, displayData.getHtmlContent(), "text/html", "utf-8", null);
        } else {
            webView.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage(displayData.getAdUrl(), imageView,
                    ImageLoaderHelper.USER_FACE.getOptions());
        }
        // Covers the case where the listener was set before the data arrived.
        reportDisplay();
    }

    public void setiThirdAdListener(StringListCallback listener) {
        this.iThirdAdListener = listener;
        // Covers the case where the data arrived before the listener was set.
        reportDisplay();
    }

    private void reportDisplay() {
        // The flag lives on the AdDisplayData item itself, so passing the same item again in a
        // later result does not report it twice.
        if (displayData == null || iThirdAdListener == null || displayData.isHasReportDisplay()) {
            return;
        }
        // Set before the URL check, so an item with no display URLs also counts as reported.
        displayData.setHasReportDisplay(true);
        List<String> urls = displayData.getDisplayUrlList();
        if (urls != null && !urls.isEmpty()) {
            iThirdAdListener.onListLoaded(urls);
        }
    }

    private void onAdClicked(String link) {
        if (displayData == null) {
            return;
        }
        // Unlike display reports, click reports carry no flag: every click hands the URLs over
        // again.
        List<String> urls = displayData.getClickUrlList();
        if (iThirdAdListener != null && urls != null && !urls.isEmpty()) {
            iThirdAdListener.onListChanged(urls);
        }
        // An empty link still sends the click reports but opens nothing.
        if (!TextUtils.isEmpty(link)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            // getContext() need not be an Activity, and starting an activity from a context that
            // is not an Activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                // no browser to open the link
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Closing keeps displayData, so a later setiThirdAdListener call does not report the same
        // item again.
        if (v == closeButton) {
            setVisibility(GONE);
            EventBus.post("CLOSE__AD", adPosition);
        } else if (displayData != null) {
            // A tap on the image uses the item's own ad link, while html taps pass the URL that
            // was tapped.
            onAdClicked(displayData.getAdLink());
        }
    }
}
