package com.nd.hy.android.reader.image.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.hy.android.reader.core.PluginDispatcher;
import com.nd.hy.android.reader.image.ReaderResources;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import uk.co.senab.photoview.PhotoView;

/**
 * One page of an image document: the page image in a PhotoView (pinch and double tap zoom), with
 * the loading view (ll_loading) until it is there. Page images are kept in a cache shared by all
 * pages until reset().
 */
public class ImagePageView extends FrameLayout {

    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(16);
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);

    private final PhotoView photoView;
    private final View loading;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String appId;
    private boolean fitWidth;
    private String url;

    public ImagePageView(Context context, boolean fitWidth) {
        super(context);
        photoView = new PhotoView(context);
        addView(photoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LayoutInflater.from(context).inflate(ReaderResources.Layout.reader_image_page_view, this, true);
        loading = findViewById(ReaderResources.Id.ll_loading);
        setFitWidth(fitWidth);
    }

    /**
     * Forgets the page images (a new document or layout loads them again).
     */
    public static void reset() {
        CACHE.evictAll();
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Fit width: the page fills the width and scrolls; else the whole page fits the view.
     */
    public void setFitWidth(boolean fitWidth) {
        this.fitWidth = fitWidth;
        photoView.setScaleType(fitWidth ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
    }

    public PhotoView getPhotoView() {
        return photoView;
    }

    /**
     * Shows page {@code position}'s image from {@code url}; a single tap on it goes to the
     * reader's plugins.
     */
    public void loadImage(final int position, final String url) {
        this.url = url;
        Bitmap cached = CACHE.get(url);
        if (cached != null) {
            show(cached);
            return;
        }
        loading.setVisibility(VISIBLE);
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            CACHE.put(url, bitmap);
                        }
                        if (url.equals(ImagePageView.this.url) && bitmap != null) {
                            show(bitmap);
                        } else if (url.equals(ImagePageView.this.url)) {
                            showFailed(position, url);
                        }
                    }
                });
            }
        });
    }

    private void show(Bitmap bitmap) {
        photoView.setImageBitmap(bitmap);
        loading.setVisibility(GONE);
        photoView.setOnViewTapListener(new uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                PluginDispatcher dispatcher = appId == null ? null : PluginDispatcher.get(appId);
                if (dispatcher != null) {
                    dispatcher.onGestureSingleTapUp(null);
                }
            }
        });
    }

    private void showFailed(final int position, final String url) {
        loading.setVisibility(GONE);
        photoView.setOnViewTapListener(new uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                loadImage(position, url);
            }
        });
    }

    private static Bitmap fetch(String url) {
        // A downloaded page's url is its file's path.
        if (new File(url).isAbsolute()) {
            return BitmapFactory.decodeFile(url);
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
