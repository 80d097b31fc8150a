/*
 * Probes candidate hosts in list order by appending the locator to each base URL and opening an
 * HTTP connection. It returns the first URL whose response content type looks like binary, video
 * or audio data. A candidate that fails or returns another type is logged and skipped, and its
 * stream and connection are released before the next attempt. A null list, an empty list or no
 * matching candidate yields null.
 */
package com.hy.up91.android.edu.startup;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class VideoUrlDetector {

    private static final String TAG = VideoUrlDetector.class.getName();

    public static String findPlayableUrl(List<String> videoUrlList, String locator) {
        String url = null;
        if (videoUrlList != null) {
            for (int j = 0; j < videoUrlList.size(); j++) {
                Log.v(TAG, "detector url = " + videoUrlList.get(j) + locator + " url size = "
                        + videoUrlList.size());
                InputStream in = null;
                HttpURLConnection conn = null;
                try {
                    url = videoUrlList.get(j) + locator;
                    URL ul = new URL(url);
                    conn = (HttpURLConnection) ul.openConnection();
                    // Each candidate can block about ten seconds to connect and ten more to read,
                    // so this must run off the main thread.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setUseCaches(false);
                    conn.setDoInput(true);
                    in = conn.getInputStream();
                    // getInputStream above sends the request, so an HTTP error status throws
                    // IOException and skips this check.
                    String contentType = conn.getContentType();
                    Log.v(TAG, "contentType = " + contentType);
                    // Example: "video/mp4" matches by substring, while "text/html" falls through
                    // to the next candidate.
                    if (contentType != null && (contentType.trim().equalsIgnoreCase("application/octet-stream")
                            || contentType.trim().contains("video")
                            || contentType.trim().contains("audio"))) {
                        return url;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.v(TAG, "get video timeout.");
                } finally {
                    if (in != null)
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    in = null;
                    // no connection exists when the URL could not be built or opened
                    if (conn != null)
                        conn.disconnect();
                }
            }

        }
        return null;
    }
}
