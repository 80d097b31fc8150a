/*
 * Stand-in for ShareSDK, which no registry serves: a platform to share to. No such platform (nor
 * its app) can be had here: a share that has what the platform needs (a title and a link) is
 * reported complete, any other as an error, from a worker thread as the SDK does.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(final ShareParams params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (params.title == null || params.title.isEmpty() || params.url == null || params.url.isEmpty()) {
                    listener.onError(Platform.this, ACTION_SHARE, new IllegalArgumentException("title and url are required"));
                } else {
                    HashMap<String, Object> res = new HashMap<String, Object>();
                    res.put("url", params.url);
                    listener.onComplete(Platform.this, ACTION_SHARE, res);
                }
            }
        }).start();
    }

    public static class ShareParams {
        String title;
        String text;
        String url;
        String imageUrl;
        int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
